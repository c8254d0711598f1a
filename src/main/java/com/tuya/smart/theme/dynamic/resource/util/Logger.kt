package com.tuya.smart.theme.dynamic.resource.util

import android.util.Log

/** Log of the dynamic theme resources; silent unless enabled. */
object Logger {
    private const val TAG = "TyThemeDynamic"

    /**
     * Off by default; messages logged while it is off are dropped, not kept.
     */
    @JvmStatic
    var enable: Boolean = false

    @JvmStatic
    fun log(msg: String) {
        if (enable) {
            Log.d(TAG, msg)
        }
    }
}
