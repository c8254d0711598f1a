/*
 * Swipe-to-refresh layout that gives up a gesture to its children once the gesture turns mostly
 * horizontal, so sideways-scrolling content inside keeps working while vertical pulls still
 * refresh.
 */
package com.valvotra.plus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout
{
    private float     downX;
    private float     downY;
    private final int touchSlop;
    /**
     * Set when the current gesture was judged horizontal, and it stays set until the next down, up
     * or cancel.
     */
    private boolean intercepting;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movement below the system touch slop, scaled for screen density, does not count as a
        // drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downY = event.getY();
                downX = event.getX();
                intercepting = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Once a gesture is judged horizontal, the rest of its moves are not intercepted,
                // and the parent's refresh logic is skipped.
                if(intercepting == true)
                    return false;
                float eventY = event.getY();
                float xDiff = Math.abs(event.getX() - downX);
                float yDiff = Math.abs(eventY - downY);
                //判断识别为滑动事件后,判断为横向滑动还是纵向滑动
                //当横向滑动时即yDiff < xDiff时,当前事件交给ViewPager
                if (xDiff > touchSlop && xDiff > yDiff) {
                    intercepting = true;
                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                intercepting  = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
