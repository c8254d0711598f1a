/*
 * Draws a centred row of dots for a MagicIndicator and reports taps on them. The count and colours
 * come from setters that each redraw. The selected dot moves only through onPageSelected, because
 * scroll offsets are ignored. Measuring, drawing and hit-testing share one geometry: dots of
 * diameter 2·radius separated by spacing, both scaled by screen density.
 */
package com.valvotra.plus.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import net.lucode.hackware.magicindicator.abs.IPagerNavigator

/**
 * A row of dots for a MagicIndicator, one per page: the selected page's dot in the selected
 * colour, the others in the normal colour. A tap on a dot reports its index.
 */
class CircleNavigator(context: Context) : View(context), IPagerNavigator {

    fun interface OnCircleClickListener {
        fun onClick(index: Int)
    }

    private val density = context.resources.displayMetrics.density
    private val radius = 3 * density
    private val spacing = 8 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var circleCount = 0
    private var normalCircleColor = Color.LTGRAY
    private var selectedCircleColor = Color.GRAY
    private var currentIndex = 0
    private var circleClickListener: OnCircleClickListener? = null

    fun setCircleCount(count: Int) {
        circleCount = count
        invalidate()
    }

    fun setNormalCircleColor(color: Int) {
        normalCircleColor = color
        invalidate()
    }

    fun setSelectedCircleColor(color: Int) {
        selectedCircleColor = color
        invalidate()
    }

    fun setCircleClickListener(listener: OnCircleClickListener) {
        circleClickListener = listener
    }

    /**
     * Left edge of the row, centred in the view. With 3 dots at density 2 (radius 6, spacing 16),
     * the row is 3·12 + 2·16 = 68 wide, so in a 200-wide view it starts at 66. Zero dots give a
     * zero-width row.
     */
    private fun rowStart() = (width - (circleCount * 2 * radius + (circleCount - 1).coerceAtLeast(0) * spacing)) / 2

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Asks for exactly the row's width and one dot's height plus a pixel; resolveSize lets the
        // parent's spec cap or override both.
        val wanted = (circleCount * 2 * radius + (circleCount - 1).coerceAtLeast(0) * spacing).toInt()
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize((2 * radius).toInt() + 1, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val start = rowStart()
        for (i in 0 until circleCount) {
            paint.color = if (i == currentIndex) selectedCircleColor else normalCircleColor
            // Centres step by the same pitch the tap test uses; in the example above they fall at
            // 72, 100 and 128.
            canvas.drawCircle(start + radius + i * (2 * radius + spacing), height / 2f, radius, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && circleCount > 0) {
            // Each dot owns one pitch of 2·radius + spacing from its left edge, so x = 100 gives
            // (100 − 66) / 28 = 1.2, index 1. A tap in the gap after a dot counts for that dot.
            val index = ((event.x - rowStart()) / (2 * radius + spacing)).toInt()
            if (index in 0 until circleCount) {
                circleClickListener?.onClick(index)
            }
        }
        // Without a listener the view declines the gesture, gets no ACTION_UP, and taps reach
        // whatever lies beneath.
        return circleClickListener != null
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        currentIndex = position
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onAttachToMagicIndicator() {}

    override fun onDetachFromMagicIndicator() {}

    override fun notifyDataSetChanged() {
        invalidate()
    }
}
