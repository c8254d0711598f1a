package com.tuya.smart.androiddefaultpanelbase.bean.property;

/** The property of an integer data point: range, step, unit and decimal scale. */
public class PanelValueBean {
    public int min;
    public int max = 100;
    public int step = 1;
    public String unit = "";
    /**
     * scale is the number of decimal places: raw 235 with scale 1 is 23.5.
     */
    public int scale;

    public int getMin() { return min; }
    public int getMax() { return max; }
    public int getStep() { return step; }
}
