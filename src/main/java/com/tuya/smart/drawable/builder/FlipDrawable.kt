/*
 * Mirrors the wrapped drawable at draw time and leaves its bounds and state handling to
 * DrawableWrapper.
 */
package com.tuya.smart.drawable.builder

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper

/**
 * Draws the wrapped drawable mirrored: ORIENTATION_HORIZONTAL (0) flips left and right,
 * ORIENTATION_VERTICAL (1) flips top and bottom.
 */
class FlipDrawable(drawable: Drawable, private val orientation: Int) : DrawableWrapper(drawable) {

    override fun draw(canvas: Canvas) {
        val b = bounds
        // Saving first and restoring to this count keeps the mirror from reaching anything drawn
        // on the canvas afterwards.
        val saveCount = canvas.save()
        if (orientation == ORIENTATION_VERTICAL) {
            canvas.scale(1f, -1f, b.exactCenterX(), b.exactCenterY())
        } else {
            // Any orientation other than 1 flips horizontally; scaling about the centre of the
            // bounds keeps the image in place.
            canvas.scale(-1f, 1f, b.exactCenterX(), b.exactCenterY())
        }
        super.draw(canvas)
        canvas.restoreToCount(saveCount)
    }

    companion object {
        const val ORIENTATION_HORIZONTAL = 0
        const val ORIENTATION_VERTICAL = 1
    }
}
