package com.tuya.smart.theme.core.font

/** The theme's app font and where its file lies in the assets (see FontConfigGetter). */
interface IFontConfigGetter {
    fun getFontName(): String
    /**
     * Maps a font family name to its file path in the assets.
     */
    fun getFontPath(familyName: String): String
}
