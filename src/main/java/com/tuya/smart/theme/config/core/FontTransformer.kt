/*
 * Maps APP_FONT and APP_BOLD_FONT to the theme bean's font names, returning an empty string when
 * the name is null or the type is any other ThemeType.
 */
package com.tuya.smart.theme.config.core

import com.tuya.smart.theme.config.bean.ThemeBean
import com.tuya.smart.theme.config.type.ThemeType

/**
 * 字体解析类
 */
object FontTransformer {

    fun getFont(type: ThemeType, themeBean: ThemeBean): String {
        return when (type) {
            ThemeType.APP_FONT -> {
                themeBean.font.appFont ?: ""
            }
            ThemeType.APP_BOLD_FONT -> {
                themeBean.font.appBoldFont ?: ""
            }
            else -> {
                ""
            }
        }
    }

}
