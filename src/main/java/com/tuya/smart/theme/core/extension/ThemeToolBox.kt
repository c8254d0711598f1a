/*
 * Implements IThemeToolBox. Each color method forwards to the Int extensions in this package. The
 * corner-shape queries read the current theme bean from ThemeConfig.
 */
package com.tuya.smart.theme.core.extension

import com.tuya.smart.theme.config.ThemeConfig
import com.tuya.smart.theme.config.type.CornerType
import java.util.Locale

class ThemeToolBox : IThemeToolBox {
    override fun blendColor(colorA: Int, colorB: Int): Int {
       return colorA.blendColor(colorB)
    }

    override fun disableColor(color: Int): Int {
        return color.disableColor()
    }

    override fun greyColor(color: Int): Int {
        return color.greyColor()
    }

    override fun isRectangularAlert(): Boolean {
        // Matches only when the alert corner type string equals "straight", the STRAIGHT name
        // lowercased. Any other value returns false, including a differently cased one.
        // Locale.ROOT keeps the lowercasing independent of the device locale.
        return ThemeConfig.getCurrentThemeBean().corner.alertCornerType == CornerType.STRAIGHT.name.lowercase(Locale.ROOT)
    }

    override fun isRectangularButton(): Boolean {
        return ThemeConfig.getCurrentThemeBean().corner.buttonCornerType == CornerType.STRAIGHT.name.lowercase(Locale.ROOT)
    }

    override fun isRectangularCard(): Boolean {
        return ThemeConfig.getCurrentThemeBean().corner.cardCornerType == CornerType.STRAIGHT.name.lowercase(Locale.ROOT)
    }

    override fun pressedColor(color: Int): Int {
        return color.pressedColor()
    }

    override fun isDarkColor(colorRGB: Int): Boolean {
        return colorRGB.isDarkColor()
    }

    override fun isLightColor(colorRGB: Int): Boolean {
        return colorRGB.isLightColor()
    }

    /**
     * The extension's FloatRange annotation expects alpha between 0.0 and 1.0.
     */
    override fun colorWithAlpha(color: Int, alpha: Float): Int {
        return color.asColorWithAlpha(alpha)
    }
}
