/*
 * A SeekBar stood upright, with its minimum at the bottom. Measuring and sizing hand the
 * superclass swapped width and height, so it lays itself out as a horizontal bar as long as this
 * view is tall. Drawing then rotates the canvas to stand that bar up. Touches are handled here
 * instead of by the superclass: moves set progress from the finger's height, and down, up and
 * cancel are reported to both the change listener and the touch listener.
 */
package com.valvotra.plus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class  VerticalSeekBar extends SeekBar {
    private Drawable thumb;

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private OnSeekBarChangeListener changeListener;

    /**
     * Told when a finger goes down on the bar and when it leaves it.
     */
    public interface OnSeekBarTouchChangeListener {
        void onStartTouch();

        void onStopTouch();
    }

    private OnSeekBarTouchChangeListener touchChangeListener;

    public void setOnSeekBarTouchChangeListener(OnSeekBarTouchChangeListener listener) {
        this.touchChangeListener = listener;
    }

    private void disallowParentIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * The listener is kept here because this class's own touch handling reports start and stop of
     * tracking; the superclass gets it too and reports the progress changes.
     */
    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.changeListener = listener;
        super.setOnSeekBarChangeListener(listener);
    }

    void notifyStartTracking() {
        if (changeListener != null) {
            changeListener.onStartTrackingTouch(this);
        }
        if (touchChangeListener != null) {
            touchChangeListener.onStartTouch();
        }
    }

    void notifyStopTracking() {
        if (changeListener != null) {
            changeListener.onStopTrackingTouch(this);
        }
        if (touchChangeListener != null) {
            touchChangeListener.onStopTouch();
        }
    }
    @Override
    protected void onDraw(Canvas c) {
        // Together these two steps map the superclass's point (x, y) to (y, height − x). Its start
        // lands at the bottom edge and its thickness runs across the view.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs go in swapped, so the superclass measures its length against this view's
        // height.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        //这里我们需要交换宽高
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    //交换宽高后交给父类
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press only starts tracking; progress first changes on the following move.
                setPressed(true);
                notifyStartTracking();
                break;
            case MotionEvent.ACTION_MOVE:
                // Keeps a scrolling parent from taking over the drag once the finger moves.
                disallowParentIntercept();
                float y = event.getY();
                // The top is max and the bottom is 0. With max 100 and height 400, y = 100 gives
                // 100 − 25 = 75. A finger past either end gives a value outside 0..max, which
                // ProgressBar clamps.
                int progress = getMax() - (int) (getMax() * y / getHeight());
                setProgress(progress);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                notifyStopTracking();
                setPressed(false);
                break;
        }
        // Claims the whole gesture while enabled, so the later moves and the up arrive here.
        return true;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Runs the swapping size hook again, so the superclass's size handling repeats with
        // swapped dimensions after each progress change.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public void setThumb(Drawable thumb) {
        this.thumb = thumb;
        super.setThumb(thumb);
    }
}
