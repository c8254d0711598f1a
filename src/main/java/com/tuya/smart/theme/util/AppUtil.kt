package com.tuya.smart.theme.util

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.tuya.smart.api.MicroContext

object AppUtil {

    /**
     * Starts the app again from its launcher activity after [delay] ms; with [clearTask] the
     * current activities are finished (a new task replaces them).
     */
    @JvmStatic
    fun relaunchAppWithDelay(clearTask: Boolean, delay: Long) {
        val app = MicroContext.getApplication()
        // The task runs on the main thread after delay ms, whichever thread made the call.
        Handler(Looper.getMainLooper()).postDelayed({
            // Without a launcher intent nothing is started.
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName) ?: return@postDelayed
            // NEW_TASK is required to start an activity from the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (clearTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            app.startActivity(intent)
        }, delay)
    }
}
