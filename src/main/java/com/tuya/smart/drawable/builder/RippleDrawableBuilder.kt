/*
 * Wraps the inherited content drawable in a RippleDrawable with no mask, using the stored colour
 * list, or Constants.DEFAULT_COLOR when none was set.
 */
package com.tuya.smart.drawable.builder

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.os.Build

/** Builds a RippleDrawable over the content drawable, in the given colour and radius. */
class RippleDrawableBuilder : DrawableWrapperBuilder<RippleDrawableBuilder>() {

    private var colorStateList: ColorStateList? = null
    private var radius = -1

    fun colorStateList(colorStateList: ColorStateList?): RippleDrawableBuilder = apply {
        this.colorStateList = colorStateList
    }

    fun radius(radius: Int): RippleDrawableBuilder = apply { this.radius = radius }

    override fun build(): Drawable {
        val ripple = RippleDrawable(
            colorStateList ?: ColorStateList.valueOf(Constants.DEFAULT_COLOR), drawable, null
        )
        // The radius setter needs API 23, and the default of -1 leaves the platform's own radius.
        if (radius >= 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ripple.radius = radius
        }
        return ripple
    }
}
