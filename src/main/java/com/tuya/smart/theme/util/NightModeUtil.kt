package com.tuya.smart.theme.util

import android.content.Context
import android.content.res.Configuration
import com.tuya.smart.api.MicroContext

/**
 * The app's night mode choice (1 dark, 2 light, 3 follow the system), kept in the app's
 * preferences, and the system's night state (the last one seen is kept to tell changes).
 */
object NightModeUtil {

    private const val PREFS = "ty_theme"
    private const val KEY_APP_NIGHT_MODE = "app_night_mode"
    private const val MODE_DARK = 1
    private const val MODE_LIGHT = 2
    private const val MODE_FOLLOW_SYSTEM = 3

    /**
     * null until updateNightMode or onConfigurationChanged sets it.
     */
    private var systemNight: Boolean? = null

    private fun prefs() = MicroContext.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun isNight(configuration: Configuration) =
        (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    /**
     * An unset preference reads as 2 (light).
     */
    var appNightMode: Int
        get() = prefs().getInt(KEY_APP_NIGHT_MODE, MODE_LIGHT)
        set(value) {
            // apply writes to disk later, but the new value reads back at once.
            prefs().edit().putInt(KEY_APP_NIGHT_MODE, value).apply()
        }

    /** The system's night state, read from the app's current configuration. */
    val isSystemNightYesMode: Boolean
        get() = isNight(MicroContext.getApplication().resources.configuration)

    val isAppNightYesMode: Boolean
        get() = appNightMode == MODE_DARK

    val isAppFollowSystemMode: Boolean
        get() = appNightMode == MODE_FOLLOW_SYSTEM

    fun updateNightMode(isNight: Boolean) {
        systemNight = isNight
    }

    /** Returns true when the system night state differs from the one last seen (and keeps it). */
    fun onConfigurationChanged(newConfig: Configuration): Boolean {
        val night = isNight(newConfig)
        // When no state has been seen yet, the app's current configuration is compared instead.
        // For example, a first call in night while that configuration is night returns false.
        val changed = night != (systemNight ?: isSystemNightYesMode)
        systemNight = night
        return changed
    }
}
