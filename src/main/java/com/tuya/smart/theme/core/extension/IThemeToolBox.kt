/*
 * Declares the theme's colour helpers, which take and return colour ints, and the checks for
 * whether alerts, buttons and cards use rectangular corners.
 */
package com.tuya.smart.theme.core.extension

/** Colour and corner helpers of the theme (see ThemeToolBox). */
interface IThemeToolBox {
    fun blendColor(colorA: Int, colorB: Int): Int
    fun disableColor(color: Int): Int
    fun greyColor(color: Int): Int
    fun isRectangularAlert(): Boolean
    fun isRectangularButton(): Boolean
    fun isRectangularCard(): Boolean
    fun pressedColor(color: Int): Int
    fun isDarkColor(colorRGB: Int): Boolean
    fun isLightColor(colorRGB: Int): Boolean
    fun colorWithAlpha(color: Int, alpha: Float): Int
}
