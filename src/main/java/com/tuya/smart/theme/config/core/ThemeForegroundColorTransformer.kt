/*
 * Turns N-series text slots into ARGB text colors chosen against a background, which is given
 * either as a raw color or as a theme type resolved through ThemeColorTransformer. Each N type is
 * black on a light background and white on a dark one, with alpha from the bean's colorAlpha
 * override or a per-type default; N8 stays black. An M-series background type turns on a rule that
 * makes every N type opaque white when the background is dark.
 */
package com.tuya.smart.theme.config.core

import com.tuya.smart.theme.config.bean.ThemeBean
import com.tuya.smart.theme.config.exception.UnsupportedConfigException
import com.tuya.smart.theme.config.type.ThemeType
import com.tuya.smart.theme.config.util.ColorUtil

object ThemeForegroundColorTransformer {

    /**
     * The alpha float becomes a hex byte, is prefixed to the black or white base as #AARRGGBB and
     * parsed; e.g. 0.9 on a light background gives floor(230.4) = 230 = "e6", so 0xE6000000, while
     * 1f clamps 256 down to 255.
     */
    private fun getTextColor(
        colorConfigValue: Float?,
        bgColor: Int,
        defaultValueLight: Float,
        defaultValueDark: Float
    ): Int {
        val nColor: Int
        val isLight = ColorUtil.isLightColor(bgColor)
        // A non-null config value wins over both defaults, so it applies alike on light and dark
        // backgrounds.
        val value = colorConfigValue ?: if (isLight) defaultValueLight else defaultValueDark
        val baseColor = if (isLight) "#000000" else "#FFFFFF"
        nColor = ColorUtil.parseColor(
            ColorUtil.appendAlphaChannel(
                baseColor, ColorUtil.floatToString(value)
            )
        )
        return nColor
    }

    /**
     * Black on every background; only the default alpha follows the background, e.g. 0.4 → "66" on
     * light and 0.7 → "b3" on dark.
     */
    private fun getN8Color(
        colorConfigValue: Float?,
        bgColor: Int,
        defaultValueLight: Float,
        defaultValueDark: Float
    ): Int {
        val nColor: Int
        val isLight = ColorUtil.isLightColor(bgColor)
        val value = colorConfigValue ?: if (isLight) defaultValueLight else defaultValueDark
        val baseColor = "#000000"
        nColor = ColorUtil.parseColor(
            ColorUtil.appendAlphaChannel(
                baseColor,
                ColorUtil.floatToString(value)
            )
        )
        return nColor
    }

    /**
     * 判断某个主题是否为M主题
     */
    private fun isMThemeColor(themeType: ThemeType): Boolean {
        return themeType == ThemeType.M1 || themeType == ThemeType.M1_1 || themeType == ThemeType.M1_2
                || themeType == ThemeType.M2 || themeType == ThemeType.M2_1 || themeType == ThemeType.M2_2
                || themeType == ThemeType.M3 || themeType == ThemeType.M3_1 || themeType == ThemeType.M3_2
                || themeType == ThemeType.M4 || themeType == ThemeType.M4_1 || themeType == ThemeType.M4_2
                || themeType == ThemeType.M5 || themeType == ThemeType.M5_1 || themeType == ThemeType.M5_2
    }

    /**
     * 获取文字颜色
     * @param foregroundThemeType 要获取的文字颜色的主题类型，这里传N主题
     * @param backgroundThemeType 背景的主题类型，这里传M主题或者N主题
     * @param themeBean 主题参数配置
     */
    fun getColor(
        foregroundThemeType: ThemeType,
        backgroundThemeType: ThemeType,
        themeBean: ThemeBean
    ): Int {
        // 使用获取的出来的背景颜色模拟调用getColor(bgColor,...)这个方法
        // 然后再计算出对应的文字颜色
        val bgColor = ThemeColorTransformer.getColor(backgroundThemeType, themeBean)

        // forceMRule is true only when the background type is one of the fifteen M variants
        // checked by isMThemeColor.
        return getColor(foregroundThemeType, bgColor, themeBean, isMThemeColor(backgroundThemeType))
    }

    /**
     * 获取文字颜色：
     *  forceMRule 为 true 且背景为深色 ---> 白色文字
     *  其他情况 ---> 按背景深浅及N主题的透明度配置计算
     * @param foregroundThemeType 要获取的文字颜色的主题类型，这里传N主题
     * @param bgColor 背景颜色值
     * @param themeBean 主题参数配置
     * @param forceMRule 是否强制使用M系列中的文本颜色规则（深色背景取白色）来取值
     */
    fun getColor(
        foregroundThemeType: ThemeType,
        bgColor: Int,
        themeBean: ThemeBean,
        forceMRule: Boolean
    ): Int {

        // 背景是深色且需要强制使用M系列中的文本颜色规则的情况，直接return 不透明的白色
        if (forceMRule && ColorUtil.isDarkColor(bgColor)) {
            // isDarkColor is just not-light, so a saturated bright color such as #FF0000 counts as
            // dark and every N type, N8 included, gets 0xFFFFFFFF.
            return ColorUtil.argb(1f, 1f, 1f, 1f)
        }

        // Without the forced rule, dark backgrounds still give white text but at the type's alpha;
        // only N1 and N8 have different light and dark defaults.
        val nColor = when (foregroundThemeType) {
            ThemeType.N1 -> {
                getTextColor(
                    themeBean.colorAlpha.n1, bgColor,
                    0.9f, 1f
                )
            }

            ThemeType.N2 -> {
                getTextColor(
                    themeBean.colorAlpha.n2, bgColor,
                    0.7f, 0.7f
                )
            }

            ThemeType.N3 -> {
                getTextColor(
                    themeBean.colorAlpha.n3, bgColor,
                    0.5f, 0.5f
                )
            }

            ThemeType.N4 -> {
                getTextColor(
                    themeBean.colorAlpha.n4, bgColor,
                    0.3f, 0.3f
                )
            }

            ThemeType.N5 -> {
                getTextColor(
                    themeBean.colorAlpha.n5, bgColor,
                    0.7f, 0.7f
                )
            }

            ThemeType.N6 -> {
                getTextColor(
                    themeBean.colorAlpha.n6, bgColor,
                    0.2f, 0.2f
                )
            }

            ThemeType.N7 -> {
                getTextColor(
                    themeBean.colorAlpha.n7, bgColor,
                    0.1f, 0.1f
                )
            }

            ThemeType.N8 -> {
                getN8Color(
                    themeBean.colorAlpha.n8, bgColor,
                    0.4f, 0.7f
                )
            }

            else -> {
                // Only N1 to N8 are handled; any other foreground type throws.
                throw UnsupportedConfigException("Unsupported type: ${foregroundThemeType.name}")
            }
        }
        return nColor

    }

    /**
     * 获取文字颜色
     * @param foregroundThemeType 要获取的文字颜色的主题类型，这里传N主题
     * @param bgColor 背景颜色值
     * @param themeBean 主题参数配置
     */
    fun getColor(
        foregroundThemeType: ThemeType,
        bgColor: Int,
        themeBean: ThemeBean
    ): Int {
        // Raw-color callers never get the forced M rule.
        return getColor(foregroundThemeType, bgColor, themeBean, false)
    }

}
