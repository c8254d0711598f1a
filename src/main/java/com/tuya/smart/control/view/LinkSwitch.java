/*
 * Draws the keys of a wall switch as equal-width rectangles across the view and lights the one at
 * the open position. Both setters store a value and invalidate, so the next onDraw repaints from
 * mSwitchNum and mOpenPosition.
 */
package com.tuya.smart.control.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of switch keys (1 to 6) of a wall switch; the key at the open position (1-based, 0 =
 * none) is lit.
 */
public class LinkSwitch extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSwitchNum = 1;
    private int mOpenPosition;

    public LinkSwitch(Context context) {
        this(context, null);
    }

    public LinkSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwitchNum(int switchNum) {
        // Clamped to at least 1, so onDraw never divides the width by zero; setSwitchNum(0) gives
        // one key.
        mSwitchNum = Math.max(1, switchNum);
        invalidate();
    }

    public int getSwitchNum() {
        return mSwitchNum;
    }

    public void setOpenPosition(int openPosition) {
        mOpenPosition = openPosition;
        invalidate();
    }

    public int getOpenPosition() {
        return mOpenPosition;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float keyWidth = getWidth() / (float) mSwitchNum;
        for (int i = 0; i < mSwitchNum; i++) {
            // Key i is lit when i + 1 equals mOpenPosition, so a position of 0 or one past the
            // last key lights none.
            mPaint.setColor(i + 1 == mOpenPosition ? Color.rgb(0xFF, 0x98, 0x00) : Color.LTGRAY);
            // Each key is inset 2px on every side, e.g. a width of 300 with 3 keys gives keys
            // spanning 2 to 98, 102 to 198 and 202 to 298, with a 4px gap between keys.
            canvas.drawRect(i * keyWidth + 2, 2, (i + 1) * keyWidth - 2, getHeight() - 2, mPaint);
        }
    }
}
