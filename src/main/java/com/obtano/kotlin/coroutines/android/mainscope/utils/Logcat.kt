/*
 * Thin wrapper over android.util.Log that writes under the tag "MainScope" only while
 * MainScope.fragmentSupported is true. The message is log.toString(), so a null argument prints
 * "null".
 */
package com.obtano.kotlin.coroutines.android.mainscope.utils

import android.util.Log
import com.obtano.kotlin.coroutines.android.mainscope.MainScope

/**
 * 日志工具箱
 */
internal object Logcat {
    private fun logIfEnabled(enable: Boolean, block: () -> Unit) {
        if (enable) block()
    }

    fun debug(log: Any?) {
        logIfEnabled(MainScope.fragmentSupported) {
            Log.d("MainScope", log.toString())
        }
    }

    fun error(log: Any?) {
        logIfEnabled(MainScope.fragmentSupported) {
            Log.e("MainScope", log.toString())
        }
    }
}
