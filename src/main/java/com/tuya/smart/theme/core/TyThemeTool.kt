package com.tuya.smart.theme.core

import android.content.Context
import java.io.File

/**
 * Only builds the path; it neither creates the folder nor checks the file.
 */
object TyThemeTool {

    /** The saved theme config: filesDir/tyTheme/ui_theme_config.json (the asset is copied there). */
    @JvmStatic
    fun getThemeConfigPath(context: Context): String =
        File(File(context.filesDir, "tyTheme"), "ui_theme_config.json").absolutePath
}
