// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only): charts drawn as plain Views; the data of a pie chart.
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }

    public PieDataSet getDataSet() {
        return getDataSetByIndex(0);
    }

    public float getYValueSum() {
        float sum = 0f;
        PieDataSet set = getDataSet();
        if (set != null) {
            for (PieEntry e : set.getEntries()) sum += e.getY();
        }
        return sum;
    }
}
