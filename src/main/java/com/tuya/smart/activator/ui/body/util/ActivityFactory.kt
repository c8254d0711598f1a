/*
 * Base for screen launchers: a subclass builds the Intent in getIntent, and either start overload
 * launches that Intent or a caller-supplied one from any Context, doing nothing when the context
 * is null.
 */
package com.tuya.smart.activator.ui.body.util

import android.app.Activity
import android.content.Context
import android.content.Intent

abstract class ActivityFactory {
    abstract fun getIntent(context: Context): Intent

    fun start(context: Context?) {
        if (context == null) {
            //假如传递进来的context为null就不启动Activity了
            return
        }
        if (context is Activity) {
            context.startActivity(getIntent(context))
        } else {
            val intent = getIntent(context)
            // A non-Activity context such as the application context has no task to launch into,
            // and Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from outside
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    fun start(context: Context?, intent: Intent) {
        if (context == null) {
            //假如传递进来的context为null就不启动Activity了
            return
        }
        if (context is Activity) {
            context.startActivity(intent)
        } else {
            // The flag is added to the caller's own Intent object, so that Intent stays changed
            // after this returns.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
