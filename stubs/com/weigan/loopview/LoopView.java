// Stand-in for LoopView (com.weigan:loopview, not served). A small working wheel picker: it draws
// the selected item in the centre with its neighbours above and below, scrolls with a vertical
// drag, settles on the nearest item when released and reports it; it wraps around unless
// setNotLoop() was called.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one selected index plus a pixel drag offset: onDraw lays items out around the centre one
 * item height apart (text size times line spacing), and onTouchEvent moves the index each time the
 * drag passes half an item, then zeroes the offset and reports the index on release. Text is drawn
 * flat here, unlike the real LoopView, which squeezes the outer items so the list looks like a
 * turning drum.
 */
public class LoopView extends View {

    private final List<String> items = new ArrayList<>();
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnItemSelectedListener listener;
    private int selectedItem;
    private boolean loop = true;
    private int visibleCount = 7;
    private float lineSpacingMultiplier = 2.0f;
    private float dragOffset;
    private float lastY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xff313131);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(0xffafafaf);
        linePaint.setColor(0xffc5c5c5);
        setTextSize(16f);
    }

    public final void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        if (selectedItem >= items.size()) {
            selectedItem = 0;
        }
        invalidate();
    }

    public final void setInitPosition(int initPosition) {
        if (initPosition >= 0 && initPosition < Math.max(1, items.size())) {
            selectedItem = initPosition;
        } else {
            selectedItem = 0;
        }
        dragOffset = 0;
        invalidate();
    }

    public void setCurrentPosition(int position) {
        setInitPosition(position);
    }

    public final int getSelectedItem() {
        return selectedItem;
    }

    public final void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setNotLoop() {
        loop = false;
    }

    public final void setTextSize(float sizeSp) {
        if (sizeSp > 0) {
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, getResources().getDisplayMetrics());
            centerPaint.setTextSize(px);
            outerPaint.setTextSize(px);
            invalidate();
        }
    }

    public void setItemsVisibleCount(int count) {
        if (count > 0) {
            visibleCount = count % 2 == 0 ? count + 1 : count;
            requestLayout();
        }
    }

    public void setCenterTextColor(int color) {
        centerPaint.setColor(color);
    }

    public void setOuterTextColor(int color) {
        outerPaint.setColor(color);
    }

    public void setDividerColor(int color) {
        linePaint.setColor(color);
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            lineSpacingMultiplier = multiplier;
        }
    }

    private float itemHeight() {
        return Math.max(1f, centerPaint.getTextSize() * lineSpacingMultiplier);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (itemHeight() * visibleCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    private int indexAt(int offset) {
        int size = items.size();
        int index = selectedItem + offset;
        if (loop) {
            index = ((index % size) + size) % size;
        }
        return index;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
        int half = visibleCount / 2 + 1;
        for (int offset = -half; offset <= half; offset++) {
            int index = indexAt(offset);
            if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = centerY + offset * h + dragOffset;
            Paint paint = Math.abs(y - centerY) < h / 2 ? centerPaint : outerPaint;
            canvas.drawText(items.get(index), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                float h = itemHeight();
                while (dragOffset > h / 2 && canMove(-1)) {
                    selectedItem = indexAt(-1);
                    dragOffset -= h;
                }
                while (dragOffset < -h / 2 && canMove(1)) {
                    selectedItem = indexAt(1);
                    dragOffset += h;
                }
                invalidate();
                return true;
            // Release snaps straight to the current item and calls the listener at once, also on
            // ACTION_CANCEL and after a tap with no movement. The real view keeps scrolling after
            // a fling and eases into place before it reports.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                if (listener != null) {
                    listener.onItemSelected(selectedItem);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean canMove(int step) {
        if (loop) {
            return true;
        }
        int next = selectedItem + step;
        return next >= 0 && next < items.size();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
