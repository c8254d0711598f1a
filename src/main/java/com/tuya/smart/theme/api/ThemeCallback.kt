package com.tuya.smart.theme.api

import android.app.Activity

/** Told when the system light/dark mode changes, and before a new activity's views are made. */
interface ThemeCallback {
    fun onUiModeChanged(isDarkMode: Boolean)

    /**
     * The empty default lets implementers write only onUiModeChanged.
     */
    fun beforeViewUpdated(activity: Activity, isDarkMode: Boolean) {
    }
}
