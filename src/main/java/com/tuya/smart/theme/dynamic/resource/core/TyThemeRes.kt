/*
 * Turns resource ids into colors, color state lists, dimensions and drawables taken from the
 * current theme. Each public method first resolves the id with OptToolBox.optTypedValue against
 * the application from MicroContext. For colors and dimensions, it then reads the resource entry
 * name, strips a fixed prefix and hands the rest to DynamicConfig, which decodes it as a rule
 * naming a theme value. For color state lists and drawables, it reads the resource's XML through
 * XmlParser and passes the element tree to ColorAssembler or DrawableAssembler. A lookup that
 * resolves nothing, or that throws Resources.NotFoundException, is logged where caught and ends in
 * the 0, 0F or null fallback.
 */
package com.tuya.smart.theme.dynamic.resource.core

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import com.tuya.smart.api.MicroContext
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.theme.config.ThemeConfig
import com.tuya.smart.theme.config.type.ThemeType
import com.tuya.smart.theme.core.color.ColorTextBlender
import com.tuya.smart.theme.core.extension.asColorWithAlpha
import com.tuya.smart.theme.dynamic.resource.util.Logger

internal object TyThemeRes {

    /**
     * Only entries whose names carry this prefix are decoded as color rules; e.g.
     * ty_theme_color_m1_alpha_50 leaves the rule m1_alpha_50.
     */
    private const val colorPrefix = "ty_theme_color_"

    /**
     * Plays the same role as colorPrefix for dimensions: ty_theme_dimen_c1_2 leaves the rule c1_2.
     */
    private const val dimenPrefix = "ty_theme_dimen_"

    /**
     * Returned for every color lookup that does not resolve: unknown rules, names without the
     * prefix, a resourceId of 0 and missing resources.
     */
    private const val noResColor = 0

    /**
     * Dimension counterpart of noResColor.
     */
    private const val noResDimension = 0F

    /**
     * It is used with matches, so it accepts only a token that is exactly one digit; splitRule
     * glues such tokens onto the token before them, while a token like 12 stays separate.
     */
    private val regexDigit = Regex("[0-9]")

    /**
     * Decodes the rule text left after a prefix into values read from TyTheme and ThemeConfig.
     */
    object DynamicConfig {

        // A rule is a base name, then optional level tokens n1 to n8, then an optional _alpha_
        // suffix in percent. A single group reads a top-level TyTheme color, while more groups
        // walk down ColorTextBlender levels and read an n color from the last one.
        fun getColor(resRule: String): Int {
            var alpha = 1F
            val alphaIndex = resRule.indexOf("_alpha_")
            if (alphaIndex != -1) {
                // 透明度
                val substring = resRule.substring(alphaIndex)
                // Everything after the first _alpha_ is read as an integer; e.g. m1_alpha_50 gives
                // 50 / 100 = 0.5.
                alpha = substring.replace("_alpha_", "").toInt() / 100F
                // Values over 100 are capped, so _alpha_150 gives full opacity.
                alpha = alpha.coerceAtMost(1F)
            }
            // The alpha part is removed before splitting so its digits are not taken as level
            // tokens.
            val acc = resRule.replace("_alpha_[0-9]*".toRegex(), "")
            // E.g. b1_2_n3_n5 splits into b1_2, n3, n5, while m1_1 stays a single group.
            val list = splitRule(acc)
            // In this branch alpha is applied only to the eleven plain base colors; the _1 and _2
            // variants ignore it, and so does every rule handled by the else branch.
            if (list.size == 1) {
                // 一级色
                return when (list[0]) {
                    "b1" -> TyTheme.b1.asColorWithAlpha(alpha)
                    "b2" -> TyTheme.b2.asColorWithAlpha(alpha)
                    "b3" -> TyTheme.b3.asColorWithAlpha(alpha)
                    "b4" -> TyTheme.b4.asColorWithAlpha(alpha)
                    "b5" -> TyTheme.b5.asColorWithAlpha(alpha)
                    "b6" -> TyTheme.b6.asColorWithAlpha(alpha)
                    "m1" -> TyTheme.m1.asColorWithAlpha(alpha)
                    "m2" -> TyTheme.m2.asColorWithAlpha(alpha)
                    "m3" -> TyTheme.m3.asColorWithAlpha(alpha)
                    "m4" -> TyTheme.m4.asColorWithAlpha(alpha)
                    "m5" -> TyTheme.m5.asColorWithAlpha(alpha)
                    "b1_2" -> TyTheme.b1_2
                    "b2_2" -> TyTheme.b2_2
                    "b3_2" -> TyTheme.b3_2
                    "b4_2" -> TyTheme.b4_2
                    "b5_2" -> TyTheme.b5_2
                    "b6_2" -> TyTheme.b6_2
                    "m1_1" -> TyTheme.m1_1
                    "m1_2" -> TyTheme.m1_2
                    "m2_1" -> TyTheme.m2_1
                    "m2_2" -> TyTheme.m2_2
                    "m3_1" -> TyTheme.m3_1
                    "m3_2" -> TyTheme.m3_2
                    "m4_1" -> TyTheme.m4_1
                    "m4_2" -> TyTheme.m4_2
                    "m5_1" -> TyTheme.m5_1
                    "m5_2" -> TyTheme.m5_2
                    else -> noResColor
                }
            } else {
                // 二级色
                var colorKit: ColorTextBlender? = when (list[0]) {
                    "b1" -> TyTheme.B1()
                    "b2" -> TyTheme.B2()
                    "b3" -> TyTheme.B3()
                    "b4" -> TyTheme.B4()
                    "b5" -> TyTheme.B5()
                    "b6" -> TyTheme.B6()
                    "m1" -> TyTheme.M1()
                    "m2" -> TyTheme.M2()
                    "m3" -> TyTheme.M3()
                    "m4" -> TyTheme.M4()
                    "m5" -> TyTheme.M5()
                    "b1_2" -> TyTheme.B1_2()
                    "b2_2" -> TyTheme.B2_2()
                    "b3_2" -> TyTheme.B3_2()
                    "b4_2" -> TyTheme.B4_2()
                    "b5_2" -> TyTheme.B5_2()
                    "b6_2" -> TyTheme.B6_2()
                    "m1_1" -> TyTheme.M1_1()
                    "m1_2" -> TyTheme.M1_2()
                    "m2_1" -> TyTheme.M2_1()
                    "m2_2" -> TyTheme.M2_2()
                    "m3_1" -> TyTheme.M3_1()
                    "m3_2" -> TyTheme.M3_2()
                    "m4_1" -> TyTheme.M4_1()
                    "m4_2" -> TyTheme.M4_2()
                    "m5_1" -> TyTheme.M5_1()
                    "m5_2" -> TyTheme.M5_2()
                    else -> null
                }
                // Each middle group replaces colorKit with that level's blender, and the last
                // group reads its n color and returns from getColor itself; e.g. b1_n3_n5 gives
                // B1().N3().n5. An unknown base or level token makes colorKit null, which ends in
                // noResColor.
                list.mapIndexed { index, string ->
                    if (index == list.size - 1) {
                        // 最后一项 就是颜色value
                        return when (string) {
                            "n1" -> colorKit?.n1 ?: noResColor
                            "n2" -> colorKit?.n2 ?: noResColor
                            "n3" -> colorKit?.n3 ?: noResColor
                            "n4" -> colorKit?.n4 ?: noResColor
                            "n5" -> colorKit?.n5 ?: noResColor
                            "n6" -> colorKit?.n6 ?: noResColor
                            "n7" -> colorKit?.n7 ?: noResColor
                            "n8" -> colorKit?.n8 ?: noResColor
                            else -> noResColor
                        }
                    }

                    // Index 0 is skipped because its group already chose colorKit above.
                    if (index > 0) {
                        // 开始替换层级
                        colorKit = when (string) {
                            "n1" -> colorKit?.N1()
                            "n2" -> colorKit?.N2()
                            "n3" -> colorKit?.N3()
                            "n4" -> colorKit?.N4()
                            "n5" -> colorKit?.N5()
                            "n6" -> colorKit?.N6()
                            "n7" -> colorKit?.N7()
                            "n8" -> colorKit?.N8()
                            else -> null
                        }
                    }
                }
                // Here the list holds at least two groups, so the loop returns on its last one;
                // this line only gives the function a final return.
                return noResColor
            }
        }

        // Maps each known rule name to its ThemeType, takes ThemeConfig.getDimen for it and passes
        // that through OptToolBox.dp2px with the application context. Unknown names give
        // noResDimension, and no alpha or splitting applies here.
        fun getDimension(resRule: String): Float {
            val context = MicroContext.getApplication()
            return when (resRule) {
                "c1_1" -> {
                    OptToolBox.dp2px(
                        context,
                        ThemeConfig.getDimen(ThemeType.C1_1).toFloat()
                    ).toFloat()
                }
                "c1_2" -> {
                    OptToolBox.dp2px(
                        context,
                        ThemeConfig.getDimen(ThemeType.C1_2).toFloat()
                    ).toFloat()
                }
                "c1_3" -> {
                    OptToolBox.dp2px(
                        context,
                        ThemeConfig.getDimen(ThemeType.C1_3).toFloat()
                    ).toFloat()
                }
                "c3_1" -> {
                    OptToolBox.dp2px(
                        context,
                        ThemeConfig.getDimen(ThemeType.C3_1).toFloat()
                    ).toFloat()
                }
                "c3_2" -> {
                    OptToolBox.dp2px(
                        context,
                        ThemeConfig.getDimen(ThemeType.C3_2).toFloat()
                    ).toFloat()
                }
                "c3_3" -> {
                    OptToolBox.dp2px(
                        context,
                        ThemeConfig.getDimen(ThemeType.C3_3).toFloat()
                    ).toFloat()
                }
                "c3_4" -> {
                    OptToolBox.dp2px(
                        context,
                        ThemeConfig.getDimen(ThemeType.C3_4).toFloat()
                    ).toFloat()
                }
                "c1" -> {
                    OptToolBox.dp2px(
                        context,
                        ThemeConfig.getDimen(ThemeType.C1).toFloat()
                    ).toFloat()
                }
                "c2" -> {
                    OptToolBox.dp2px(
                        context,
                        ThemeConfig.getDimen(ThemeType.C2).toFloat()
                    ).toFloat()
                }
                else -> noResDimension
            }
        }

        /**
         * 分割规则
         */
        private fun splitRule(resRule: String): List<String> {
            val list = resRule.split("_")
            val rule = mutableListOf<String>()
            val str = StringBuilder()
            // A one-digit token is appended, with its underscore, to the open group; any other
            // token closes the open group and starts a new one.
            list.map {
                if (it.matches(regexDigit)) {
                    str.append("_$it")
                } else {
                    if (str.isNotEmpty()) {
                        rule.add(str.toString())
                        str.clear()
                    }
                    str.append(it)
                }
            }

            // Adds the group still open after the last token.
            if (str.isNotEmpty()) {
                rule.add(str.toString())
            }
            return rule
        }

    }


    /**
     * Returns noResColor unless the resolved resource's entry name carries colorPrefix; the rest
     * of the name goes to DynamicConfig.getColor. A resourceId of 0 from optTypedValue is treated
     * as nothing resolved.
     */
    fun getColor(
        id: Int,
        theme: Resources.Theme?
    ): Int {
        val application = MicroContext.getApplication()
        try {
            val typedValue = OptToolBox.optTypedValue(id, application, theme)
            if (typedValue.resourceId != 0) {
                val entryName = application.resources.getResourceEntryName(typedValue.resourceId)
                if (entryName.startsWith(colorPrefix)) {
                    val substring = entryName.replace(colorPrefix, "")
                    return DynamicConfig.getColor(substring)
                }
            }
        } catch (e: Resources.NotFoundException) {
            // Only Resources.NotFoundException is caught; it is logged and the lookup falls
            // through to noResColor.
            Logger.log(e.localizedMessage ?: "")
        }
        return noResColor
    }

    /**
     * Reads the resolved resource as XML, turns it into an Element tree with XmlParser and has
     * ColorAssembler build the list with the given theme. No name prefix is checked, and null is
     * returned when nothing resolves or the resource is missing.
     */
    fun getColorStateList(
        id: Int,
        theme: Resources.Theme?
    ): ColorStateList? {
        val application = MicroContext.getApplication()
        try {
            val typedValue = OptToolBox.optTypedValue(id, application, theme)
            if (typedValue.resourceId != 0) {
                val parser = application.resources.getXml(typedValue.resourceId)
                val element = XmlParser.parse(parser)
                return ColorAssembler.assemble(application, element, theme)
            }
        } catch (e: Resources.NotFoundException) {
            Logger.log(e.localizedMessage ?: "")
        }
        return null
    }

    /**
     * Resolves with a null theme and follows the same prefix rule as getColor, using dimenPrefix
     * and DynamicConfig.getDimension.
     */
    fun getDimension(id: Int): Float {
        val application = MicroContext.getApplication()
        try {
            val typedValue = OptToolBox.optTypedValue(id, application, null)
            if (typedValue.resourceId != 0) {
                val entryName = application.resources.getResourceEntryName(typedValue.resourceId)
                if (entryName.startsWith(dimenPrefix)) {
                    val substring = entryName.replace(dimenPrefix, "")
                    return DynamicConfig.getDimension(substring)
                }
            }
        } catch (e: Resources.NotFoundException) {
            Logger.log(e.localizedMessage ?: "")
        }
        return noResDimension
    }

    /**
     * Follows the same flow as getColorStateList, but DrawableAssembler builds the result.
     */
    fun getDrawable(
        id: Int,
        theme: Resources.Theme?
    ): Drawable? {
        // 解析xml后组装为对应的drawable
        val application = MicroContext.getApplication()
        try {
            val typedValue = OptToolBox.optTypedValue(id, application, theme)
            if (typedValue.resourceId != 0) {
                val parser = application.resources.getXml(typedValue.resourceId)
                val element = XmlParser.parse(parser)
                return DrawableAssembler.assemble(application, element, theme)
            }
        } catch (e: Resources.NotFoundException) {
            Logger.log(e.localizedMessage ?: "")
        }
        return null
    }
}
