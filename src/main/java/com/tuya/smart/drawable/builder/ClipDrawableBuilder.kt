/*
 * Builds a ClipDrawable around the wrapped drawable using the recorded gravity and orientation,
 * which default to 0 and horizontal.
 */
package com.tuya.smart.drawable.builder

import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable

class ClipDrawableBuilder : DrawableWrapperBuilder<ClipDrawableBuilder>() {

    private var gravity = 0
    private var clipOrientation = ClipDrawable.HORIZONTAL

    override fun build(): Drawable {
        // Throws if drawable() was never called on this builder.
        return ClipDrawable(drawable!!, gravity, clipOrientation)
    }

    fun clipOrientation(clipOrientation: Int): ClipDrawableBuilder {
        this.clipOrientation = clipOrientation
        return this
    }

    fun gravity(gravity: Int): ClipDrawableBuilder {
        this.gravity = gravity
        return this
    }
}
