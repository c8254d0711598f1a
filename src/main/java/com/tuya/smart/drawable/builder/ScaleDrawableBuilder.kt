/*
 * Wraps the inherited drawable in a ScaleDrawable and sets its level. At the default level of
 * 10000 it draws at full size, and lower levels shrink it by the scale fraction, e.g. a scaleWidth
 * of 1 at level 5000 halves the width.
 */
package com.tuya.smart.drawable.builder

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.ScaleDrawable
import android.view.Gravity

/** Builds a ScaleDrawable: the wrapped drawable, its gravity, scale fractions and level. */
class ScaleDrawableBuilder : DrawableWrapperBuilder<ScaleDrawableBuilder>() {

    private var scaleGravity = Gravity.START
    /**
     * -1 leaves that dimension unscaled.
     */
    private var scaleWidth = -1f
    private var scaleHeight = -1f
    private var level = 10000

    fun scaleGravity(gravity: Int): ScaleDrawableBuilder = apply { this.scaleGravity = gravity }

    fun scaleWidth(scaleWidth: Float): ScaleDrawableBuilder = apply { this.scaleWidth = scaleWidth }

    fun scaleHeight(scaleHeight: Float): ScaleDrawableBuilder = apply { this.scaleHeight = scaleHeight }

    fun level(level: Int): ScaleDrawableBuilder = apply { this.level = level }

    override fun build(): Drawable {
        // A missing drawable becomes an empty ColorDrawable.
        val scale = ScaleDrawable(drawable ?: ColorDrawable(), scaleGravity, scaleWidth, scaleHeight)
        scale.level = level
        return scale
    }
}
