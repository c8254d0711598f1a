/*
 * Builds a ColorDrawable from one recorded color, which stays transparent unless color() is
 * called. Each build() creates a new instance.
 */
package com.tuya.smart.drawable.builder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable

class ColorDrawableBuilder {

    private var color = Color.TRANSPARENT

    /**
     * Make color drawable
     */
    fun build(): ColorDrawable {
        return ColorDrawable(color)
    }

    fun color(color: Int): ColorDrawableBuilder {
        this.color = color
        return this
    }
}
