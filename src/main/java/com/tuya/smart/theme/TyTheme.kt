/*
 * Reads the current theme's colours from ThemeConfig on each access and caches nothing, so every
 * value follows the theme that was set last. Each lower-case b/m property returns the raw int of
 * its ThemeType slot. The matching upper-case function wraps that same colour in a
 * ColorTextBlender, which yields the N text colours drawn on it. B slots build their blender with
 * isM false and M slots with true, and that flag reaches ThemeConfig's foreground lookup as
 * forceMRule.
 */
package com.tuya.smart.theme

import com.tuya.smart.api.MicroContext
import com.tuya.smart.theme.config.ThemeConfig
import com.tuya.smart.theme.config.type.ThemeType
import com.tuya.smart.theme.core.color.ColorTextBlender
import com.tuya.smart.theme.core.extension.AppUiMode

/**
 * The current theme's colours: the b and m values are ARGB ints, B1() .. M5_2() the text colours on them.
 */
object TyTheme {

    /** Dynamic (inflate-time) theming is on only in debug. */
    @JvmStatic
    var isDebug: Boolean = false

    /**
     * Any exception while reading the resource counts as no dark-mode support.
     */
    val isSupportDarkMode: Boolean
        get() = try {
            MicroContext.getApplication().resources.getBoolean(R.bool.is_darkMode_support)
        } catch (e: Exception) {
            false
        }

    @JvmStatic fun getAppUiMode(): Int = AppUiMode().getAppUiMode()

    /**
     * Resolves the slot against ThemeConfig's current theme bean, so a later setTheme or loadTheme
     * changes what these getters return.
     */
    private fun c(type: ThemeType) = ThemeConfig.getThemeColor(type)
    private fun blender(type: ThemeType, isM: Boolean) = ColorTextBlender(c(type), isM)

    val b1: Int get() = c(ThemeType.B1)
    val b2: Int get() = c(ThemeType.B2)
    val b3: Int get() = c(ThemeType.B3)
    val b4: Int get() = c(ThemeType.B4)
    val b5: Int get() = c(ThemeType.B5)
    val b6: Int get() = c(ThemeType.B6)
    val b1_2: Int get() = c(ThemeType.B1_2)
    val b2_2: Int get() = c(ThemeType.B2_2)
    val b3_2: Int get() = c(ThemeType.B3_2)
    val b4_2: Int get() = c(ThemeType.B4_2)
    val b5_2: Int get() = c(ThemeType.B5_2)
    val b6_2: Int get() = c(ThemeType.B6_2)
    val m1: Int get() = c(ThemeType.M1)
    val m2: Int get() = c(ThemeType.M2)
    val m3: Int get() = c(ThemeType.M3)
    val m4: Int get() = c(ThemeType.M4)
    val m5: Int get() = c(ThemeType.M5)
    val m1_1: Int get() = c(ThemeType.M1_1)
    val m2_1: Int get() = c(ThemeType.M2_1)
    val m3_1: Int get() = c(ThemeType.M3_1)
    val m4_1: Int get() = c(ThemeType.M4_1)
    val m5_1: Int get() = c(ThemeType.M5_1)
    val m1_2: Int get() = c(ThemeType.M1_2)
    val m2_2: Int get() = c(ThemeType.M2_2)
    val m3_2: Int get() = c(ThemeType.M3_2)
    val m4_2: Int get() = c(ThemeType.M4_2)
    val m5_2: Int get() = c(ThemeType.M5_2)

    /**
     * Each call builds a new blender around the colour current at that moment. A blender that is
     * kept holds that background even after the theme changes, while its N lookups still go
     * through the current theme bean.
     */
    fun B1() = blender(ThemeType.B1, false)
    fun B2() = blender(ThemeType.B2, false)
    fun B3() = blender(ThemeType.B3, false)
    fun B4() = blender(ThemeType.B4, false)
    fun B5() = blender(ThemeType.B5, false)
    fun B6() = blender(ThemeType.B6, false)
    fun B1_2() = blender(ThemeType.B1_2, false)
    fun B2_2() = blender(ThemeType.B2_2, false)
    fun B3_2() = blender(ThemeType.B3_2, false)
    fun B4_2() = blender(ThemeType.B4_2, false)
    fun B5_2() = blender(ThemeType.B5_2, false)
    fun B6_2() = blender(ThemeType.B6_2, false)
    fun M1() = blender(ThemeType.M1, true)
    fun M2() = blender(ThemeType.M2, true)
    fun M3() = blender(ThemeType.M3, true)
    fun M4() = blender(ThemeType.M4, true)
    fun M5() = blender(ThemeType.M5, true)
    fun M1_1() = blender(ThemeType.M1_1, true)
    fun M2_1() = blender(ThemeType.M2_1, true)
    fun M3_1() = blender(ThemeType.M3_1, true)
    fun M4_1() = blender(ThemeType.M4_1, true)
    fun M5_1() = blender(ThemeType.M5_1, true)
    fun M1_2() = blender(ThemeType.M1_2, true)
    fun M2_2() = blender(ThemeType.M2_2, true)
    fun M3_2() = blender(ThemeType.M3_2, true)
    fun M4_2() = blender(ThemeType.M4_2, true)
    fun M5_2() = blender(ThemeType.M5_2, true)
}
