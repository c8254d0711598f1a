/*
 * Holds the parsed theme config and which of its two themes is current. It sends each colour, font
 * and dimension query to the transformer for that kind of value, using the current bean unless a
 * bean is passed in. loadTheme replaces the config, falling back to the built-in one on null,
 * empty or unparsable JSON, and then selects a theme through setTheme. Until loadTheme runs, the
 * built-in config's light theme answers every query.
 */
package com.tuya.smart.theme.config

import com.alibaba.fastjson.JSON
import com.tuya.smart.theme.config.bean.ThemeBean
import com.tuya.smart.theme.config.bean.ThemeConfigBean
import com.tuya.smart.theme.config.core.DimenTransformer
import com.tuya.smart.theme.config.core.FontTransformer
import com.tuya.smart.theme.config.core.ThemeColorTransformer
import com.tuya.smart.theme.config.core.ThemeForegroundColorTransformer
import com.tuya.smart.theme.config.type.ThemeType

/**
 * Holds the loaded theme config and the current theme (light when useDefaultTheme is true, else
 * dark); every value is resolved through the transformers.
 */
object ThemeConfig : IThemeConfig {

    /**
     * Starts with the built-in config so that queries made before loadTheme still resolve.
     */
    private var themeConfigBean: ThemeConfigBean = getInternalTemplateLightTheme()
    /**
     * Always points into themeConfigBean, so setTheme must run again whenever the config is
     * replaced.
     */
    private var currentThemeBean: ThemeBean = themeConfigBean.light

    /** The built-in config: the default light colours and a dark variant on #000000. */
    fun getInternalTemplateLightTheme(): ThemeConfigBean {
        // Only b1 and m1 are set. The other slots stay null and are left to the transformers.
        val bean = ThemeConfigBean()
        bean.light.colors.b1 = "#F8F8F8"
        bean.light.colors.m1 = "#FF5A28"
        bean.dark.colors.b1 = "#000000"
        bean.dark.colors.m1 = "#FF5A28"
        return bean
    }

    override fun getThemeConfigBean(): ThemeConfigBean = themeConfigBean

    override fun getCurrentThemeBean(): ThemeBean = currentThemeBean

    override fun loadTheme(configJson: String?, useDefaultTheme: Boolean) {
        val parsed = try {
            // Parse errors are swallowed and lead to the built-in config below. For example,
            // truncated JSON gives the same result as null.
            if (configJson.isNullOrEmpty()) null else JSON.parseObject(configJson, ThemeConfigBean::class.java)
        } catch (e: Exception) {
            null
        }
        themeConfigBean = parsed ?: getInternalTemplateLightTheme()
        // Needed because currentThemeBean still points into the replaced config until a theme is
        // selected again.
        setTheme(useDefaultTheme)
    }

    override fun setTheme(useDefaultTheme: Boolean) {
        currentThemeBean = if (useDefaultTheme) themeConfigBean.light else themeConfigBean.dark
    }

    override fun getThemeColor(type: ThemeType): Int = getThemeColor(type, currentThemeBean)

    override fun getFont(type: ThemeType): String = FontTransformer.getFont(type, currentThemeBean)

    override fun getDimen(type: ThemeType): Int = DimenTransformer.getDimen(type, currentThemeBean)

    override fun getLightThemeBean(): ThemeBean = themeConfigBean.light

    override fun getDarkThemeBean(): ThemeBean = themeConfigBean.dark

    override fun getThemeColor(type: ThemeType, themeBean: ThemeBean): Int =
        ThemeColorTransformer.getColor(type, themeBean)

    override fun getThemeForegroundColor(foregroundThemeType: ThemeType, backgroundThemeType: ThemeType): Int =
        getThemeForegroundColor(foregroundThemeType, backgroundThemeType, currentThemeBean)

    override fun getThemeForegroundColor(
        foregroundThemeType: ThemeType,
        backgroundThemeType: ThemeType,
        themeBean: ThemeBean
    ): Int = ThemeForegroundColorTransformer.getColor(foregroundThemeType, backgroundThemeType, themeBean)

    override fun getThemeForegroundColor(foregroundThemeType: ThemeType, bgColor: Int): Int =
        ThemeForegroundColorTransformer.getColor(foregroundThemeType, bgColor, currentThemeBean)

    override fun getThemeForegroundColor(foregroundThemeType: ThemeType, bgColor: Int, forceMRule: Boolean): Int =
        ThemeForegroundColorTransformer.getColor(foregroundThemeType, bgColor, currentThemeBean, forceMRule)
}
