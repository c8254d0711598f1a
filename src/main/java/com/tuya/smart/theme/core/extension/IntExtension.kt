/*
 * Int extensions that derive related ARGB colors, delegating the arithmetic to ColorUtil.
 */
package com.tuya.smart.theme.core.extension

import androidx.annotation.FloatRange
import com.tuya.smart.theme.config.util.ColorUtil

/**
 * blend this color on color's top
 */
fun Int.blendColor(color: Int): Int {
    return ColorUtil.blendARGB(this, color)
}

fun Int.asColorWithAlpha(@FloatRange(from = 0.0, to = 1.0) alpha: Float): Int =
    ColorUtil.colorWithAlpha(this, alpha)

/**
 * Light colors get a 10% black overlay and dark colors a 10% white one.
 */
fun Int.pressedColor() = ColorUtil.blendARGB(
    if (ColorUtil.isLightColor(this)) ColorUtil.argb(0.1f, 0f, 0f, 0f) else ColorUtil.argb(
        0.1f,
        1f,
        1f,
        1f
    ), this
)

/**
 * Scales the existing alpha to 20%: an opaque color (alpha 0xff) gives 255 / 255 * 0.2 = 0.2.
 */
fun Int.disableColor() = asColorWithAlpha(ColorUtil.alpha(this).toFloat() / 0xff * 0.2f)

/**
 * Returns a translucent overlay rather than a tint of this color: 5% black for light input, 10%
 * white for dark input.
 */
fun Int.greyColor() = ColorUtil.argb(
    if (isLightColor()) 0.05f else 0.1f,
    if (isLightColor()) 0f else 1f,
    if (isLightColor()) 0f else 1f,
    if (isLightColor()) 0f else 1f
)

fun Int.isLightColor() = ColorUtil.isLightColor(this)

fun Int.isDarkColor() = ColorUtil.isDarkColor(this)
