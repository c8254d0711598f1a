// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only): charts drawn as plain Views; a pie (or donut) chart
// with value labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private boolean mRotateEnabled = true;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadiusPercent = 50f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mTransparentCircleRadiusPercent = 55f;
    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isRotationEnabled() { return mRotateEnabled; }
    public void setRotationEnabled(boolean enabled) { mRotateEnabled = enabled; }
    public boolean isDrawHoleEnabled() { return mDrawHole; }
    public void setDrawHoleEnabled(boolean enabled) { mDrawHole = enabled; }
    public int getHoleColor() { return mHoleColor; }
    public void setHoleColor(int color) { mHoleColor = color; }
    public float getHoleRadius() { return mHoleRadiusPercent; }
    public void setHoleRadius(float percent) { mHoleRadiusPercent = percent; }
    public int getTransparentCircleColor() { return mTransparentCircleColor; }
    public void setTransparentCircleColor(int color) { mTransparentCircleColor = color; }
    public int getTransparentCircleAlpha() { return mTransparentCircleAlpha; }
    public void setTransparentCircleAlpha(int alpha) { mTransparentCircleAlpha = alpha; }
    public float getTransparentCircleRadius() { return mTransparentCircleRadiusPercent; }
    public void setTransparentCircleRadius(float percent) { mTransparentCircleRadiusPercent = percent; }

    private RectF circle() {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) * 0.7f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        return new RectF(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        if (set == null) return;
        float total = mData.getYValueSum();
        if (total <= 0f) return;
        RectF oval = circle();
        float radius = oval.width() / 2f;
        float d = getResources().getDisplayMetrics().density;
        // The start angle is fixed at 270 degrees and mRotateEnabled is never read in this file,
        // while the library keeps a settable rotation angle that starts at 270.
        float angle = 270f;
        List<PieEntry> entries = set.getEntries();
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setColor(set.getValueTextColor());
        mValuePaint.setTextSize(set.getValueTextSize() * d);
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = e.getY() / total * 360f * mPhaseY;
            mSlicePaint.setStyle(Paint.Style.FILL);
            mSlicePaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle + set.getSliceSpace() / 2f, Math.max(0f, sweep - set.getSliceSpace()), true, mSlicePaint);
            if (set.isDrawValuesEnabled()) {
                double mid = Math.toRadians(angle + sweep / 2f);
                float labelRadius = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE ? radius * 1.2f : radius * 0.75f;
                float lx = oval.centerX() + (float) Math.cos(mid) * labelRadius;
                float ly = oval.centerY() + (float) Math.sin(mid) * labelRadius;
                if (set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE) {
                    mSlicePaint.setStyle(Paint.Style.STROKE);
                    mSlicePaint.setColor(set.getValueLineColor());
                    mSlicePaint.setStrokeWidth(set.getValueLineWidth() * d);
                    canvas.drawLine(oval.centerX() + (float) Math.cos(mid) * radius, oval.centerY() + (float) Math.sin(mid) * radius, lx, ly, mSlicePaint);
                }
                ValueFormatter f = set.getValueFormatter();
                // Without a formatter the raw float text is drawn, whereas the library falls back
                // to a default value formatter.
                String text = f != null ? f.getPieLabel(e.getY(), e) : String.valueOf(e.getY());
                canvas.drawText(text, lx, ly, mValuePaint);
            }
            angle += sweep;
        }
        if (mDrawHole) {
            mSlicePaint.setStyle(Paint.Style.FILL);
            mSlicePaint.setColor(mTransparentCircleColor);
            mSlicePaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(oval.centerX(), oval.centerY(), radius * mTransparentCircleRadiusPercent / 100f, mSlicePaint);
            mSlicePaint.setAlpha(255);
            mSlicePaint.setColor(mHoleColor);
            canvas.drawCircle(oval.centerX(), oval.centerY(), radius * mHoleRadiusPercent / 100f, mSlicePaint);
        }
    }

    @Override
    protected Object[] entryAt(float x, float y) {
        PieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        if (set == null || total <= 0f) return null;
        RectF oval = circle();
        float dx = x - oval.centerX();
        float dy = y - oval.centerY();
        if (Math.sqrt(dx * dx + dy * dy) > oval.width() / 2f) return null;
        float touchAngle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360f - 270f) % 360f);
        float angle = 0f;
        for (PieEntry e : set.getEntries()) {
            float sweep = e.getY() / total * 360f;
            if (touchAngle >= angle && touchAngle < angle + sweep) {
                return new Object[]{0, e, new float[]{x, y}};
            }
            angle += sweep;
        }
        return null;
    }
}
