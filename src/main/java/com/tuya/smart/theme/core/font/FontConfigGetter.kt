/*
 * Gets the app font name from ThemeConfig and maps a family name to its .ttf path under tyTheme.
 */
package com.tuya.smart.theme.core.font

import com.tuya.smart.theme.config.ThemeConfig
import com.tuya.smart.theme.config.type.ThemeType

class FontConfigGetter: IFontConfigGetter {
    override fun getFontName(): String {
        return ThemeConfig.getFont(ThemeType.APP_FONT)
    }

    override fun getFontPath(familyName: String): String {
        // An empty family name yields an empty path instead of "tyTheme/.ttf".
        if (familyName == "") {
            return ""
        }
        return "tyTheme/$familyName.ttf"
    }
}
