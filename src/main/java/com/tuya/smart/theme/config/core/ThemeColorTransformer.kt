/*
 * Turns a ThemeBean's color strings into ARGB ints for the background (B) and main (M) ThemeTypes.
 * getColor first parses b1 into the app background, then sends background types to
 * getBackgroundColor with their matching configured string and main types to getMainColor. Types
 * ending in _2 are press variants built by getPressColor, and main types ending in _1 get a 20%
 * alpha channel. Any type not listed raises UnsupportedConfigException.
 */
package com.tuya.smart.theme.config.core

import com.tuya.smart.theme.config.bean.ThemeBean
import com.tuya.smart.theme.config.exception.UnsupportedConfigException
import com.tuya.smart.theme.config.type.ThemeType
import com.tuya.smart.theme.config.util.ColorUtil

/**
 * 色值颜色解析类
 */
object ThemeColorTransformer {

    /**
     * Only B2 to B5 and their press variants use colorConfigValue; B1, B1_2, B6 and B6_2 derive
     * solely from appBgColor, which is why getColor can pass b1 or "" for them.
     */
    private fun getBackgroundColor(
        themeType: ThemeType,
        colorConfigValue: String?,
        appBgColor: Int,
    ): Int {
        return when (themeType) {
            ThemeType.B1 -> {
                appBgColor
            }
            ThemeType.B1_2 -> {
                // Use b1 as base and darken or lighten it by 10% to get a press color
                getPressColor(appBgColor)
            }
            ThemeType.B2,
            ThemeType.B3,
            ThemeType.B4,
            ThemeType.B5,
            -> {
                getCommonBgColor(colorConfigValue, appBgColor)
            }
            ThemeType.B2_2,
            ThemeType.B3_2,
            ThemeType.B4_2,
            ThemeType.B5_2,
            -> {
                // The press variant is built from the resolved base, so a configured b2 also
                // shapes B2_2.
                getPressColor(getCommonBgColor(colorConfigValue, appBgColor))
            }
            ThemeType.B6 -> {
                getListBgColor(appBgColor)
            }
            ThemeType.B6_2 -> {
                getPressColor(getListBgColor(appBgColor))
            }
            else -> {
                throw UnsupportedConfigException("Unsupported config type: ${themeType.name}")
            }
        }
    }

    /**
     * Precedence: a non-empty configured string wins; otherwise a light appBgColor gives opaque
     * white, and any other gives 10% white blended over appBgColor.
     */
    private fun getCommonBgColor(colorConfigValue: String?, appBgColor: Int): Int {
        val lightColor = ColorUtil.isLightColor(appBgColor)
        var resultColor: Int = ColorUtil.parseColor("#FFFFFF")
        val blendColor = ColorUtil.blendARGB(ColorUtil.argb(0.1f, 1f, 1f, 1f), appBgColor)
        if (colorConfigValue != null && colorConfigValue.isNotEmpty()) {
            // If it has already been configured, use it
            resultColor = ColorUtil.parseColor(colorConfigValue)
        } else {
            if (lightColor) {
                // For light bg use #FFFFFF
                resultColor = ColorUtil.parseColor("#FFFFFF")
            } else {
                // For color bg use 10% white mix
                resultColor = blendColor
            }
        }
        return resultColor
    }

    /**
     * Follows the same light/dark rule as getCommonBgColor but has no configured override;
     * argb(1f, 1f, 1f, 1f) is opaque white, the same as #FFFFFF.
     */
    private fun getListBgColor(appBgColor: Int): Int {
        val lightColor = ColorUtil.isLightColor(appBgColor)
        val blendColor = ColorUtil.blendARGB(ColorUtil.argb(0.1f, 1f, 1f, 1f), appBgColor)
        return if (lightColor) {
            // For light bg use #FFFFFF
            ColorUtil.argb(1f, 1f, 1f, 1f)
        } else {
            // For color bg use 10% white mix
            blendColor
        }
    }

    private fun getMainColor(
        themeType: ThemeType,
        colorConfigValue: String?,
        themeBean: ThemeBean,
    ): Int {
        // Passed as a string because appendAlphaChannel works on the color string before it is
        // parsed.
        val primePressAlpha = ColorUtil.floatToString(0.2f)
        // A non-empty configured value overrides every default below, including the M5 fallback to
        // m1.
        val mainColor = if (colorConfigValue != null && colorConfigValue.isNotEmpty()) {
            colorConfigValue
        } else {
            when (themeType) {
                ThemeType.M2,
                ThemeType.M2_1,
                ThemeType.M2_2,
                -> {
                    "#FF4444"
                }
                ThemeType.M3,
                ThemeType.M3_1,
                ThemeType.M3_2,
                -> {
                    "#00CC99"
                }
                ThemeType.M4,
                ThemeType.M4_1,
                ThemeType.M4_2,
                -> {
                    "#1989FA"
                }
                ThemeType.M5,
                ThemeType.M5_1,
                ThemeType.M5_2,
                -> {
                    // Without its own value, M5 inherits m1 when m1 is set, so the order is m5,
                    // then m1, then the fixed default. For example, with m5 empty and m1
                    // "#123456", M5_1 becomes #123456 with 20% alpha. M1 itself takes the else
                    // default, #FF5A28.
                    if (themeBean.colors.m1 != null && themeBean.colors.m1!!.isNotEmpty()) {
                        themeBean.colors.m1 ?: ""
                    } else {
                        // Fall back to the default main color
                        "#FF5A28"
                    }
                }
                else -> "#FF5A28"
            }
        }
        // The suffix picks the variant: no suffix gives the plain color, _1 the translucent one
        // and _2 the press color.
        return when (themeType) {
            ThemeType.M1,
            ThemeType.M2,
            ThemeType.M3,
            ThemeType.M4,
            ThemeType.M5,
            -> {
                ColorUtil.parseColor(mainColor)
            }
            ThemeType.M1_1,
            ThemeType.M2_1,
            ThemeType.M3_1,
            ThemeType.M4_1,
            ThemeType.M5_1,
            -> {
                // Apply a 20% alpha channel to the main color
                ColorUtil.parseColor(
                    ColorUtil.appendAlphaChannel(mainColor, primePressAlpha)
                )
            }
            ThemeType.M1_2,
            ThemeType.M2_2,
            ThemeType.M3_2,
            ThemeType.M4_2,
            ThemeType.M5_2,
            -> {
                getPressColor(ColorUtil.parseColor(mainColor))
            }
            else -> {
                ColorUtil.parseColor(mainColor)
            }
        }
    }

    /**
     * The brightness of the input picks the overlay, so light colors are pressed darker and all
     * other colors are pressed lighter.
     */
    private fun getPressColor(color: Int): Int {
        val pressColor = if (ColorUtil.isLightColor(color)) {
            ColorUtil.argb(0.1f, 0f, 0f, 0f)
        } else {
            ColorUtil.argb(0.1f, 1f, 1f, 1f)
        }
        return ColorUtil.blendARGB(pressColor, color)
    }

    /**
     * @param type ThemeType, [themeBean] ThemeBean, return argb color value
     */
    fun getColor(type: ThemeType, themeBean: ThemeBean): Int {
        // An unset or empty b1 falls back to #F8F8F8, and every derived background (B1_2 to B6_2) is
        // computed from this value.
        val appBgColor = ColorUtil.parseColor(themeBean.colors.b1?.takeIf { it.isNotEmpty() } ?: "#F8F8F8")
        // Each pair shares one configured string; for example, B3 and B3_2 both read colors.b3 and
        // differ only in whether the press overlay is applied.
        return when (type) {
            ThemeType.B1,
            ThemeType.B1_2,
            -> {
                getBackgroundColor(type, themeBean.colors.b1, appBgColor)
            }
            ThemeType.B2,
            ThemeType.B2_2,
            -> {
                getBackgroundColor(type, themeBean.colors.b2, appBgColor)
            }
            ThemeType.B3,
            ThemeType.B3_2,
            -> {
                getBackgroundColor(type, themeBean.colors.b3, appBgColor)
            }
            ThemeType.B4,
            ThemeType.B4_2,
            -> {
                getBackgroundColor(type, themeBean.colors.b4, appBgColor)
            }
            ThemeType.B5,
            ThemeType.B5_2,
            -> {
                getBackgroundColor(type, themeBean.colors.b5, appBgColor)
            }
            ThemeType.B6,
            ThemeType.B6_2,
            -> {
                // B6 has no configured string, and getBackgroundColor ignores this value for B6
                // types because they derive from appBgColor.
                getBackgroundColor(type, "", appBgColor)
            }
            ThemeType.M1,
            ThemeType.M1_1,
            ThemeType.M1_2,
            -> {
                getMainColor(type, themeBean.colors.m1, themeBean)
            }
            ThemeType.M2,
            ThemeType.M2_1,
            ThemeType.M2_2,
            -> {
                getMainColor(type, themeBean.colors.m2, themeBean)
            }
            ThemeType.M3,
            ThemeType.M3_1,
            ThemeType.M3_2,
            -> {
                getMainColor(type, themeBean.colors.m3, themeBean)
            }
            ThemeType.M4,
            ThemeType.M4_1,
            ThemeType.M4_2,
            -> {
                getMainColor(type, themeBean.colors.m4, themeBean)
            }
            ThemeType.M5,
            ThemeType.M5_1,
            ThemeType.M5_2,
            -> {
                getMainColor(type, themeBean.colors.m5, themeBean)
            }
            else -> {
                throw UnsupportedConfigException("Unsupported config type: ${type.name}")
            }
        }
    }

}
