/*
 * Builds an InsetDrawable around the wrapped drawable using either pixel insets or fractional
 * insets, never both. Each kind of setter sets its own flag and throws
 * UnsupportedOperationException if the other kind was already set. build() uses the fractional
 * constructor only when fractions were set and the device runs API 26 or later. Otherwise it uses
 * the pixel insets, which are all 0 if none were set.
 */
package com.tuya.smart.drawable.builder

import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import androidx.annotation.RequiresApi

class InsetDrawableBuilder : DrawableWrapperBuilder<InsetDrawableBuilder>() {

    private var insetLeft = 0
    private var insetTop = 0
    private var insetRight = 0
    private var insetBottom = 0

    private var insetLeftFraction = 0f
    private var insetTopFraction = 0f
    private var insetRightFraction = 0f
    private var insetBottomFraction = 0f
    private var hasInset = false
    private var hasInsetFraction = false

    override fun build(): Drawable {
        // For example, insetFraction(0.1f) on API 26 takes this branch with 0.1 on all four sides.
        // Both branches throw if drawable() was never called.
        return if (hasInsetFraction && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            InsetDrawable(
                drawable!!,
                insetLeftFraction,
                insetTopFraction,
                insetRightFraction,
                insetBottomFraction
            )
        } else {
            InsetDrawable(drawable!!, insetLeft, insetTop, insetRight, insetBottom)
        }
    }

    /**
     * Same inset on all four sides.
     */
    fun inset(inset: Int) {
        // Returns Unit, so this call cannot be chained. It throws if fractions were already set.
        inset(inset, inset, inset, inset)
    }

    /**
     * Same inset fraction on all four sides.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun insetFraction(insetFraction: Float) {
        insetFraction(insetFraction, insetFraction, insetFraction, insetFraction)
    }

    fun inset(
        insetLeft: Int,
        insetTop: Int,
        insetRight: Int,
        insetBottom: Int
    ): InsetDrawableBuilder {
        // Repeated calls of the same kind overwrite the earlier values; only mixing the two kinds
        // throws.
        if (hasInsetFraction) {
            throw UnsupportedOperationException("you set insetFraction already")
        }
        this.insetLeft = insetLeft
        this.insetTop = insetTop
        this.insetRight = insetRight
        this.insetBottom = insetBottom
        hasInset = true
        return this
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun insetFraction(
        insetLeftFraction: Float,
        insetTopFraction: Float,
        insetRightFraction: Float,
        insetBottomFraction: Float
    ): InsetDrawableBuilder {
        if (hasInset) {
            throw UnsupportedOperationException("you set inset already")
        }
        this.insetLeftFraction = insetLeftFraction
        this.insetTopFraction = insetTopFraction
        this.insetRightFraction = insetRightFraction
        this.insetBottomFraction = insetBottomFraction
        hasInsetFraction = true
        return this
    }
}
