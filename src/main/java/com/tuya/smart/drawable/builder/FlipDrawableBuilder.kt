/*
 * Passes the wrapped drawable and the recorded orientation (default 0) to FlipDrawable; build()
 * throws if drawable() was never called.
 */
package com.tuya.smart.drawable.builder

import android.graphics.drawable.Drawable

class FlipDrawableBuilder : DrawableWrapperBuilder<FlipDrawableBuilder>() {

    private var orientation: Int = 0

    override fun build(): Drawable {
        return FlipDrawable(drawable!!, orientation)
    }

    fun orientation(orientation: Int): FlipDrawableBuilder {
        this.orientation = orientation
        return this
    }
}
