/*
 * Intercepts a touch gesture on move only when it has moved further across than down since the
 * down event; an IllegalArgumentException from the base intercept logic yields false.
 */
package com.valvotra.plus.view.imagePreview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

class HackyProblematicViewPager @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) : ViewPager(context, attr) {

    private var startX = 0f
    private var startY = 0f

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {

        return try {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (startX > 0) startX = 0f
                    if (startY > 0) startY = 0f
                    startX = event.x
                    startY = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    // Moves return without the base class: 30 px across and 10 px down is
                    // intercepted, 10 across and 30 down stays with the child.
                    return abs(event.x - startX) > abs(event.y - startY)
                }
                MotionEvent.ACTION_UP -> {
                    startX = 0f
                }
            }
            super.onInterceptTouchEvent(event)
        } catch (e: IllegalArgumentException) {
            false
        }
    }
}
