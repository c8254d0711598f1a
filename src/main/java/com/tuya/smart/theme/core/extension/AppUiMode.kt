/*
 * Persists the app's UI mode through NightModeUtil.appNightMode as one of the three int codes
 * below, and reads it back. Each enable method writes its code and then calls
 * AppUtil.relaunchAppWithDelay with a 100 ms delay. disableFollowSystem writes and returns a fixed
 * mode without that call.
 */
package com.tuya.smart.theme.core.extension

import android.os.Build
import com.tuya.smart.api.MicroContext
import com.tuya.smart.theme.R
import com.tuya.smart.theme.util.AppUtil
import com.tuya.smart.theme.util.NightModeUtil

class AppUiMode : IAppUiMode{
    companion object {
        const val MODE_DARK = 1
        const val MODE_LIGHT = 2
        const val MODE_FOLLOW_SYSTEM = 3
    }

    override fun enableDarkMode() {
        NightModeUtil.appNightMode = MODE_DARK
        AppUtil.relaunchAppWithDelay(true, 100L)
    }

    override fun enableNormalMode() {
        NightModeUtil.appNightMode = MODE_LIGHT
        AppUtil.relaunchAppWithDelay(true, 100L)
    }

    override fun enableFollowSystem() {
        NightModeUtil.appNightMode = MODE_FOLLOW_SYSTEM
        AppUtil.relaunchAppWithDelay(true, 100L)
    }

    override fun disableFollowSystem(): Int {
        // Freezes the current system state: system night mode yields MODE_DARK (1), otherwise
        // MODE_LIGHT (2).
        val newNightMode =
            if (NightModeUtil.isSystemNightYesMode) MODE_DARK else MODE_LIGHT
        NightModeUtil.appNightMode = newNightMode
        return newNightMode
    }

    override fun isSupportFollowSystemMode(): Boolean {
        // Follow-system needs both the dark mode resource flag and Android 10 (API 29) or later.
        return isSupportDarkMode() && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
    }

    override fun getAppUiMode(): Int {
        return NightModeUtil.appNightMode
    }

    override fun isSupportDarkMode(): Boolean {
        val application =
            MicroContext.getApplication()
        return application.getResources().getBoolean(R.bool.is_darkMode_support)
    }


}
