/*
 * Declares the theme configuration contract: loading a JSON config string, choosing between the
 * configured and the default theme, and resolving colors, fonts and corner dimensions for a
 * ThemeType. Lookups read either the current theme bean or a ThemeBean passed in explicitly.
 * Foreground color lookups are keyed by a background given either as a ThemeType or as an already
 * resolved color int.
 */
package com.tuya.smart.theme.config

import com.tuya.smart.theme.config.bean.ThemeBean
import com.tuya.smart.theme.config.bean.ThemeConfigBean
import com.tuya.smart.theme.config.type.ThemeType

interface IThemeConfig {

    /**
     * 当前主题配置包装类
     */
    fun getThemeConfigBean(): ThemeConfigBean

    fun getCurrentThemeBean(): ThemeBean

    /**
     * 加载主题配置数据，[configJson]：配置JSON字符串，[useDefaultTheme]：是否使用默认主题配置
     */
    fun loadTheme(configJson: String?, useDefaultTheme: Boolean)

    /**
     * 设置主题，[useDefaultTheme]:是否使用默认主题配置 。
     */
    fun setTheme(useDefaultTheme: Boolean)

    /**
     * 获取主题颜色，根据[type]类型获取，此方法用于背景色和主色的获取，
     * 后续前景色在需要使用背景色作为基准进行更详细的[getThemeForegroundColor]方法进行获取
     */
    fun getThemeColor(type: ThemeType): Int

    /**
     * 获取主题字体，根据[type]类型获取
     */
    fun getFont(type: ThemeType): String

    /**
     * 获取主题尺寸，根据[type]类型获取
     */
    fun getDimen(type: ThemeType): Int

    /**
     * Light and dark beans are exposed separately so callers can pass either one to the overloads
     * that take a ThemeBean.
     */
    fun getLightThemeBean(): ThemeBean

    fun getDarkThemeBean(): ThemeBean

    /**
     * 根据[type]类型及指定的[themeBean]获取主题颜色
     */
    fun getThemeColor(type: ThemeType, themeBean: ThemeBean): Int

    fun getThemeForegroundColor(foregroundThemeType: ThemeType, backgroundThemeType: ThemeType): Int

    fun getThemeForegroundColor(
        foregroundThemeType: ThemeType,
        backgroundThemeType: ThemeType,
        themeBean: ThemeBean
    ): Int

    fun getThemeForegroundColor(foregroundThemeType: ThemeType, bgColor: Int): Int

    fun getThemeForegroundColor(
        foregroundThemeType: ThemeType,
        bgColor: Int,
        forceMRule: Boolean
    ): Int
}
