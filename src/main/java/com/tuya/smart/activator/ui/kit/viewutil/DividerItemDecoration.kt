/*
 * Draws a divider between RecyclerView items, by default a ColorDrawable in the theme color
 * TyTheme.B3().n7. getItemOffsets() reserves the space and onDraw() paints into it, and both pick
 * their path from the orientation checked by setOrientation(). The two must agree on size: 3px
 * below each item when vertical, dividerWidth() to the right when horizontal.
 */
package com.tuya.smart.activator.ui.kit.viewutil

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.theme.TyTheme

class DividerItemDecoration : RecyclerView.ItemDecoration {
    private val mBounds = Rect()
    private var mDivider: Drawable? = null
    private var mOrientation = 0

    /**
     * Creates a divider [RecyclerView.ItemDecoration] that can be used with a
     * [LinearLayoutManager].
     *
     * @param orientation     Divider orientation. Should be [.HORIZONTAL] or [.VERTICAL].
     */
    constructor(orientation: Int) {
        mDivider = ColorDrawable(
            TyTheme.B3().n7
        )
        setOrientation(orientation)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0)
            return
        }
        if (mOrientation == VERTICAL) {
            // Kotlin's indexed set on Rect calls set(0, 0, 0, 3), so only the bottom offset is
            // 3px.
            outRect[0, 0, 0] = 3
        } else {
            // A horizontal list reserves the drawable's intrinsic width. A ColorDrawable reports
            // -1, so the 3px strip of the vertical case is used instead.
            outRect[0, 0, dividerWidth()] = 0
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null || mDivider == null) {
            return
        }
        if (mOrientation == VERTICAL) {
            drawVertical(c, parent)
        } else {
            drawHorizontal(c, parent)
        }
    }

    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        // save() and restore() bracket the padding clip so it doesn't affect drawing done after
        // this decoration.
        canvas.save()
        val left: Int
        val right: Int

        //noinspection AndroidLintNewApi - NewApi lint fails to handle overrides.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(left, parent.paddingTop, right,
                parent.height - parent.paddingBottom)
        } else {
            left = 0
            right = parent.width
        }
        // Subtracting one skips the last attached child, so no divider is drawn under it even
        // though its 3px offset is still reserved. With no children the range is empty.
        val childCount = parent.childCount - 1
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, mBounds)
            // Adding translationY keeps the divider attached to an item while it animates, and the
            // top sits 3px above to fill the reserved offset.
            val bottom = mBounds.bottom + Math.round(child.translationY)
            val top = bottom - 3
            mDivider!!.setBounds(left, top, right, bottom)
            mDivider!!.draw(canvas)
        }
        canvas.restore()
    }

    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        canvas.save()
        val top: Int
        val bottom: Int

        //noinspection AndroidLintNewApi - NewApi lint fails to handle overrides.
        if (parent.clipToPadding) {
            top = parent.paddingTop
            bottom = parent.height - parent.paddingBottom
            canvas.clipRect(parent.paddingLeft, top,
                parent.width - parent.paddingRight, bottom)
        } else {
            top = 0
            bottom = parent.height
        }
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            // layoutManager is non-null here because onDraw() returns early when it is null.
            parent.layoutManager!!.getDecoratedBoundsWithMargins(child, mBounds)
            val right = mBounds.right + Math.round(child.translationX)
            val left = right - dividerWidth()
            mDivider!!.setBounds(left, top, right, bottom)
            mDivider!!.draw(canvas)
        }
        canvas.restore()
    }

    fun setDrawable(drawable: Drawable) {
        mDivider = drawable
    }

    /**
     * Only reached after mDivider is checked for null, and setDrawable() cannot set it to null. A
     * negative intrinsic width falls back to 3px.
     */
    private fun dividerWidth(): Int {
        val width = mDivider!!.intrinsicWidth
        return if (width < 0) 3 else width
    }

    /**
     * Sets the orientation for this divider. This should be called if
     * [RecyclerView.LayoutManager] changes orientation.
     *
     * @param orientation [.HORIZONTAL] or [.VERTICAL]
     */
    fun setOrientation(orientation: Int) {
        // Any value other than the two constants throws IllegalArgumentException. The values 0 and
        // 1 match RecyclerView's HORIZONTAL and VERTICAL, so a LinearLayoutManager orientation can
        // be passed directly.
        require(!(orientation != HORIZONTAL && orientation != VERTICAL)) { "Invalid orientation. It should be either HORIZONTAL or VERTICAL" }
        mOrientation = orientation
    }

    companion object {
        private val TAG = "DividerItem"
        val HORIZONTAL = 0
        val VERTICAL = 1
    }
}
