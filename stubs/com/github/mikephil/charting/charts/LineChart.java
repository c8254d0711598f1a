// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only): charts drawn as plain Views; a line chart: axes
// with labels, one polyline (with optional circles) per data set.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends Chart<LineData> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean mDrawBorders;
    private boolean mPinchZoom;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public void setDrawBorders(boolean enabled) { mDrawBorders = enabled; }
    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }
    public boolean isPinchZoomEnabled() { return mPinchZoom; }
    public boolean isDragEnabled() { return mDragEnabled; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() { return mScaleXEnabled; }
    public boolean isScaleYEnabled() { return mScaleYEnabled; }

    private float density() {
        return getResources().getDisplayMetrics().density;
    }

    private float[] xRange() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            min = Math.min(min, set.getXMin());
            max = Math.max(max, set.getXMax());
        }
        if (mXAxis.isAxisMinCustom()) min = mXAxis.getAxisMinimum();
        if (mXAxis.isAxisMaxCustom()) max = mXAxis.getAxisMaximum();
        if (max <= min) max = min + 1f;
        return new float[]{min, max};
    }

    /**
     * Only the left axis's custom limits apply here, whatever axis each set depends on, and 10% of
     * the span is added at the top only, where the library also pads the bottom by default.
     */
    private float[] yRange() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            min = Math.min(min, set.getYMin());
            max = Math.max(max, set.getYMax());
        }
        if (mAxisLeft.isAxisMinCustom()) min = mAxisLeft.getAxisMinimum();
        if (mAxisLeft.isAxisMaxCustom()) max = mAxisLeft.getAxisMaximum();
        if (max <= min) max = min + 1f;
        return new float[]{min, max + (max - min) * 0.1f};
    }

    private float[] contentRect() {
        float d = density();
        float left = getPaddingLeft() + (mAxisLeft.isEnabled() ? 32 * d : 8 * d);
        // Room is kept for the right axis whenever it is enabled, but drawChart never draws
        // right-axis labels, which the library shows by default.
        float right = getWidth() - getPaddingRight() - (mAxisRight.isEnabled() ? 32 * d : 8 * d);
        float top = getPaddingTop() + 8 * d;
        float bottom = getHeight() - getPaddingBottom() - (mXAxis.isEnabled() ? 20 * d : 8 * d);
        return new float[]{left, top, right, bottom};
    }

    private float[] point(Entry e, float[] rect, float[] xr, float[] yr) {
        float x = rect[0] + (e.getX() - xr[0]) / (xr[1] - xr[0]) * (rect[2] - rect[0]);
        float y = rect[3] - (e.getY() - yr[0]) / (yr[1] - yr[0]) * (rect[3] - rect[1]) * mPhaseY;
        return new float[]{x, y};
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float[] rect = contentRect();
        float[] xr = xRange();
        float[] yr = yRange();
        float d = density();
        // Grid lines are never drawn here, whatever isDrawGridLinesEnabled says, and x labels
        // always go below the content even though XAxis defaults to TOP.
        mAxisPaint.setStrokeWidth(d);
        if (mXAxis.isEnabled()) {
            mAxisPaint.setColor(mXAxis.getTextColor());
            mAxisPaint.setTextSize(mXAxis.getTextSize() * d);
            mAxisPaint.setTextAlign(Paint.Align.CENTER);
            float step = mXAxis.getGranularity() > 0 ? mXAxis.getGranularity() : 1f;
            for (float v = xr[0]; v <= xr[1] + 1e-3f; v += step) {
                float x = rect[0] + (v - xr[0]) / (xr[1] - xr[0]) * (rect[2] - rect[0]);
                canvas.drawText(mXAxis.label(v), x, rect[3] + 14 * d, mAxisPaint);
            }
            canvas.drawLine(rect[0], rect[3], rect[2], rect[3], mAxisPaint);
        }
        if (mAxisLeft.isEnabled()) {
            mAxisPaint.setColor(mAxisLeft.getTextColor());
            mAxisPaint.setTextSize(mAxisLeft.getTextSize() * d);
            mAxisPaint.setTextAlign(Paint.Align.RIGHT);
            float step = Math.max(mAxisLeft.getGranularity(), (yr[1] - yr[0]) / 5f);
            for (float v = yr[0]; v <= yr[1] + 1e-3f; v += step) {
                float y = rect[3] - (v - yr[0]) / (yr[1] - yr[0]) * (rect[3] - rect[1]);
                canvas.drawText(mAxisLeft.label(v), rect[0] - 4 * d, y, mAxisPaint);
            }
        }
        if (mDrawBorders) {
            mAxisPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(rect[0], rect[1], rect[2], rect[3], mAxisPaint);
            mAxisPaint.setStyle(Paint.Style.FILL);
        }
        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) continue;
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(set.getLineWidth() * d);
            Path path = new Path();
            float[] prev = null;
            for (Entry e : entries) {
                float[] p = point(e, rect, xr, yr);
                if (prev == null) {
                    path.moveTo(p[0], p[1]);
                } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER || set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    // CUBIC_BEZIER takes this same curve through the horizontal midpoint as
                    // HORIZONTAL_BEZIER, unlike the library's smoothed cubic line.
                    float midX = (prev[0] + p[0]) / 2f;
                    path.cubicTo(midX, prev[1], midX, p[1], p[0], p[1]);
                } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                    path.lineTo(p[0], prev[1]);
                    path.lineTo(p[0], p[1]);
                } else {
                    path.lineTo(p[0], p[1]);
                }
                prev = p;
            }
            canvas.drawPath(path, mLinePaint);
            if (set.isDrawCirclesEnabled()) {
                mLinePaint.setStyle(Paint.Style.FILL);
                mLinePaint.setColor(set.getCircleColor());
                for (Entry e : entries) {
                    float[] p = point(e, rect, xr, yr);
                    canvas.drawCircle(p[0], p[1], set.getCircleRadius() * d, mLinePaint);
                }
            }
        }
    }

    /**
     * Picks the point nearest by plain screen distance over all sets, where the library first
     * matches the closest x value.
     */
    @Override
    protected Object[] entryAt(float x, float y) {
        float[] rect = contentRect();
        float[] xr = xRange();
        float[] yr = yRange();
        Object[] best = null;
        float bestDistance = Float.MAX_VALUE;
        List<LineDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            for (Entry e : sets.get(i).getEntries()) {
                float[] p = point(e, rect, xr, yr);
                float distance = (p[0] - x) * (p[0] - x) + (p[1] - y) * (p[1] - y);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Object[]{i, e, p};
                }
            }
        }
        return best;
    }
}
