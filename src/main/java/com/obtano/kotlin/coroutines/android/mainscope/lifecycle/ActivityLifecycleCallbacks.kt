package com.obtano.kotlin.coroutines.android.mainscope.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.obtano.kotlin.coroutines.android.mainscope.MainScope
import com.obtano.kotlin.coroutines.android.mainscope.utils.Logcat
import kotlinx.coroutines.cancel

/**
 * Ends the coroutines of an activity that is a [MainScope] when the activity is destroyed.
 */
internal object ActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        (activity as? MainScope)?.let {
            Logcat.debug("cancel ${activity.javaClass.simpleName}")
            it.cancel()
        }
    }
}
