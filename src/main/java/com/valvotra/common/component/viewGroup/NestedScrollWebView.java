/*
 * Makes a WebView act as a nested-scrolling child, so that an enclosing parent can share its
 * vertical drags and flings. onTouchEvent first offers each move to the parent as a pre-scroll. It
 * then lets the WebView handle the event and reports any leftover distance, split at scroll
 * position 0. On release, a fast enough velocity starts an OverScroller fling, and computeScroll
 * reports each frame's delta to the parent as non-touch nested scroll until the scroller finishes.
 * Every nested-scroll call is forwarded to one NestedScrollingChildHelper, which initView must
 * create before any of them run.
 */
package com.valvotra.common.component.viewGroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

/**
 * 适用于处理嵌套滚动的{@link WebView}
 */
public class NestedScrollWebView extends WebView implements NestedScrollingChild {

    /**
     * Both limits come from ViewConfiguration in pixels per second, scaled for the screen; a
     * release faster than the minimum starts a fling, and the measured velocity is capped at the
     * maximum.
     */
    private int minimumFlingVelocity;
    private int maximumFlingVelocity;
    /**
     * Created on the first touch event and recycled on up or cancel, so each gesture starts with
     * fresh samples.
     */
    private VelocityTracker velocityTracker;
    /*手指滑动过程中上一个手指触摸点的Y坐标*/
    private int lastTouchY;
    /**
     * Filled by the parent in dispatchNestedPreScroll, where index 1 is the vertical distance it
     * took; both arrays are reused for every move event rather than allocated per event.
     */
    private final int[] consumedOffset = new int[2];
    private final int[] offsetInWindow = new int[2];
    /*Fling过程辅助的变量*/
    private OverScroller scroller;
    /**
     * Scroller Y at the previous computeScroll frame; each frame reports only the difference from
     * it, and it is reset to 0 when the fling ends.
     */
    private int lastFlingScrollY;

    private NestedScrollingChildHelper nestedScrollHelper;

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The helper must exist before setNestedScrollingEnabled runs, since that override
        // delegates to it.
        nestedScrollHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
        scroller = new OverScroller(getContext());
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        minimumFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        maximumFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
    }

    /*初始化速率检测器*/
    private void obtainVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /*释放速率检测器*/
    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            // Nulling after recycle makes obtainVelocityTracker create a new tracker for the next
            // gesture instead of reusing a recycled one.
            velocityTracker = null;
        }
    }

    public boolean dispatchNestedScrollInternal(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        // Typed variant that computeScroll calls with type 1, so fling steps reach the parent as
        // non-touch scroll; the touch path uses the five-argument override instead.
        return nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    /**
     * 模拟fling，传递给它的速率为触摸屏幕时的速率的相反数
     */
    public void flingScroll(int velocityY) {
        // 纵向滚动(2)，非触摸类型(1)
        startNestedScrollForType(2, 1);
        // The x range 0..0 keeps the fling vertical, and the unbounded y range leaves deceleration
        // as the only limit on travel.
        scroller.fling(getScrollX(), getScrollY(), 0, velocityY,
            0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        // Starting from the current scroll Y makes the first frame's delta equal to the distance
        // the scroller has moved since the fling began.
        lastFlingScrollY = getScrollY();
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public boolean hasNestedScrollingParentForType(int type) {
        return nestedScrollHelper.hasNestedScrollingParent(type);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {//返回true，fling过程还没结束
            final int y = scroller.getCurrY();
            /*Fling过程高度的偏离值*/
            int dy = y - lastFlingScrollY;
            if (dy != 0) {
                final int oldY = getScrollY();
                int range = 0;
                // While the view is scrolled down, its own scroll counts as consumed. For example,
                // oldY 10 and dy -25 give newScrolly -15, so range -10 is reported as consumed and
                // -15 as unconsumed, while dy 8 gives range 8 and nothing unconsumed. At oldY 0
                // the whole step is unconsumed.
                if (oldY != 0) {
                    final int newScrolly = oldY + dy;
                    if (newScrolly < 0) {
                        range = -oldY;
                        dy = newScrolly;
                    } else {
                        range = dy;
                        dy = 0;
                    }
                }

                dispatchNestedScrollInternal(0, range, 0, dy, null,
                    1);
            }
            lastFlingScrollY = y;
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // Once the scroller is done, this ends the non-touch nested scroll that flingScroll
            // started, if a parent still holds it.
            if (hasNestedScrollingParentForType(1)) {
                stopNestedScrollForType(1);
            }
            lastFlingScrollY = 0;
        }
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    public boolean startNestedScrollForType(int axes, int type) {
        return nestedScrollHelper.startNestedScroll(axes, type);
    }

    public void stopNestedScrollForType(int type) {
        nestedScrollHelper.stopNestedScroll(type);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        obtainVelocityTracker();
        // Works on a copy, so the location shifts made below leave the caller's event untouched.
        MotionEvent vtEvent = MotionEvent.obtain(event);
        int action = event.getAction();
        // Uses the unmasked action, so actions that carry a pointer index match no case and go to
        // super unchanged.
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Raw screen coordinates don't move when a parent scroll shifts this view, so
                // successive dy values stay true finger distances; axis 2 below is vertical.
                lastTouchY = (int) event.getRawY();
                startNestedScroll(2);
                velocityTracker.addMovement(vtEvent);
                //假如此时Fling尚未完结，终止它
                scroller.computeScrollOffset();
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int touchY = (int) event.getRawY();
                // Positive when the finger moves up.
                int dy = lastTouchY - touchY;
                // The parent gets first claim on the distance; whatever it takes is removed from
                // dy, and the event is shifted by the same amount.
                if (dispatchNestedPreScroll(0, dy, consumedOffset, offsetInWindow)) {
                    vtEvent.offsetLocation(0, consumedOffset[1]);
                    dy -= consumedOffset[1];
                }
                lastTouchY = touchY;

                int unConsume = 0;
                /*处理自身的滑动*/
                final int oldY = getScrollY();
                // Starting from the top, the whole dy is reported as unconsumed; otherwise only
                // the part that would pass the top is. For example, oldY 30 and dy -50 give
                // newScrollY -20, so unConsume is -20 and -30 is reported as consumed.
                if (oldY == 0) {
                    unConsume = dy;
                } else {
                    final int newScrollY = oldY + dy;
                    /*获取子View滑动偏离自身上边距的距离*/
                    if (newScrollY < 0) {
                        unConsume = newScrollY;
                        vtEvent.offsetLocation(0, -unConsume);
                    }
                }
                velocityTracker.addMovement(vtEvent);
                boolean touchEvent = super.onTouchEvent(vtEvent);

                // Reports the split after super has handled the event; returning here skips the
                // final super call, so the event is not handled twice.
                dispatchNestedScroll(0, dy - unConsume, 0, unConsume, offsetInWindow);
                return touchEvent;
            }
            case MotionEvent.ACTION_CANCEL: {
                stopNestedScroll();
                releaseVelocityTracker();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Units of 1000 give pixels per second, matching the ViewConfiguration limits; the
                // result is clamped to plus or minus maximumFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                int yVelocity = (int) velocityTracker.getYVelocity();
                //假设这个速率超过最小滑动速率，进行Fling
                if (Math.abs(yVelocity) > minimumFlingVelocity) {
                    flingScroll(-yVelocity);
                }
                stopNestedScroll();
                releaseVelocityTracker();
                break;
            }
            default:
                break;
        }
        // DOWN, UP, CANCEL and unmatched actions all end here, so the WebView still receives them.
        return super.onTouchEvent(vtEvent);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollHelper.stopNestedScroll();
    }

    /**
     * This constructor path must also call initView, or the helper and scroller stay null.
     */
    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
