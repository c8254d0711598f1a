/*
 * Collects a rotation range and a pivot for the inherited drawable and copies them onto a new
 * RotateDrawable in build. The level of the result picks the angle within the range, e.g. the
 * default range of 0 to 360 at level 5000 gives 180 degrees.
 */
package com.tuya.smart.drawable.builder

import android.graphics.drawable.Drawable
import android.graphics.drawable.RotateDrawable

/** Builds a RotateDrawable: the wrapped drawable, its degree range and pivot. */
class RotateDrawableBuilder : DrawableWrapperBuilder<RotateDrawableBuilder>() {

    private var fromDegrees = 0f
    private var toDegrees = 360f
    private var pivotX = 0.5f
    private var pivotY = 0.5f
    private var applyRelative = true

    fun degree(fromDegrees: Float, toDegrees: Float): RotateDrawableBuilder = apply {
        this.fromDegrees = fromDegrees
        this.toDegrees = toDegrees
    }

    fun pivot(pivotX: Float, pivotY: Float): RotateDrawableBuilder = apply {
        this.pivotX = pivotX
        this.pivotY = pivotY
    }

    /** true: the pivot is a fraction of the bounds; false: in pixels. */
    fun applyRelative(applyRelative: Boolean): RotateDrawableBuilder = apply { this.applyRelative = applyRelative }

    override fun build(): Drawable {
        val rotate = RotateDrawable()
        rotate.drawable = drawable
        rotate.fromDegrees = fromDegrees
        rotate.toDegrees = toDegrees
        // The relative flags are set for both axes together, so the pivot is either a pair of
        // fractions (0.5 is the centre) or a pair of pixel offsets.
        rotate.isPivotXRelative = applyRelative
        rotate.isPivotYRelative = applyRelative
        rotate.pivotX = pivotX
        rotate.pivotY = pivotY
        return rotate
    }
}
