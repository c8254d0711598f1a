package com.tuya.smart.theme.core.color

import com.tuya.smart.theme.config.ThemeConfig
import com.tuya.smart.theme.config.type.ThemeType
import com.tuya.smart.theme.config.util.ColorUtil

/**
 * The N text colours on a background colour [bgColor]; N1()..N8() give the text colours on that
 * text colour laid over the background (the next level).
 */
class ColorTextBlender(val bgColor: Int, private val forceMRule: Boolean = false) {

    /**
     * Each read resolves against the current theme, so values follow theme changes.
     */
    private fun n(type: ThemeType): Int = ThemeConfig.getThemeForegroundColor(type, bgColor, forceMRule)

    val n1: Int get() = n(ThemeType.N1)
    val n2: Int get() = n(ThemeType.N2)
    val n3: Int get() = n(ThemeType.N3)
    val n4: Int get() = n(ThemeType.N4)
    val n5: Int get() = n(ThemeType.N5)
    val n6: Int get() = n(ThemeType.N6)
    val n7: Int get() = n(ThemeType.N7)
    val n8: Int get() = n(ThemeType.N8)

    /**
     * The next background is the text colour blended with bgColor. forceMRule is not passed on, so
     * the next level uses false.
     */
    private fun next(color: Int) = ColorTextBlender(ColorUtil.blendARGB(color, bgColor))

    fun N1() = next(n1)
    fun N2() = next(n2)
    fun N3() = next(n3)
    fun N4() = next(n4)
    fun N5() = next(n5)
    fun N6() = next(n6)
    fun N7() = next(n7)
    fun N8() = next(n8)
}
