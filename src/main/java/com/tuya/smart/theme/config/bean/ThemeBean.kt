/*
 * Plain mutable holders that a theme's JSON is mapped onto: colour strings, text alphas, corner
 * types and font names. Every leaf field starts as null, so a key missing from the JSON stays null
 * and readers must supply defaults.
 */
package com.tuya.smart.theme.config.bean

/**
 * One theme (light or dark) as read from tyTheme/ui_theme_config.json.
 */
class ThemeBean {
    var colors: ColorsBean = ColorsBean()
    var colorAlpha: ColorAlphaBean = ColorAlphaBean()
    var corner: CornerBean = CornerBean()
    var font: FontBean = FontBean()

    class ColorsBean {
        // Colours are strings in the "#RRGGBB" form that ThemeConfig's built-in theme uses.
        var b1: String? = null
        var b2: String? = null
        var b3: String? = null
        var b4: String? = null
        var b5: String? = null
        var m1: String? = null
        var m2: String? = null
        var m3: String? = null
        var m4: String? = null
        var m5: String? = null
    }

    /** Alpha (0..1) of the N text colours; null takes the default for the background. */
    class ColorAlphaBean {
        var n1: Float? = null
        var n2: Float? = null
        var n3: Float? = null
        var n4: Float? = null
        var n5: Float? = null
        var n6: Float? = null
        var n7: Float? = null
        var n8: Float? = null
    }

    class CornerBean {
        var buttonCornerType: String? = null
        var alertCornerType: String? = null
        var cardCornerType: String? = null
    }

    class FontBean {
        var appFont: String? = null
        var appBoldFont: String? = null
    }
}
