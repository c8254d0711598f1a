/*
 * Declares a coroutine scope contract for Android and a companion that holds library-wide switches
 * and installs activity lifecycle tracking. installLifecycle must be called with the Application
 * before the lifecycle callbacks can see any activity. isFragmentSupported probes the classpath
 * once and reports the outcome through Logcat, whose output is itself gated by fragmentSupported.
 */
package com.obtano.kotlin.coroutines.android.mainscope

import android.app.Application
import com.obtano.kotlin.coroutines.android.mainscope.lifecycle.ActivityLifecycleCallbacks
import com.obtano.kotlin.coroutines.android.mainscope.utils.Logcat
import kotlinx.coroutines.CoroutineScope

/**
 * 关于协程的上下文  这里会注入一个 协程作用域  该interface是绑定到了Android的生命周期
 */

interface MainScope : CoroutineScope {
    companion object {

        /**
         * 是否输出日志
         */
        var fragmentSupported: Boolean = false
            /**
             * Only code inside the companion can change this flag, and it starts false.
             */
            private set

        /**
         * Lazy, so the reflection probe runs on the first read only and its true or false result
         * is cached. Only ClassNotFoundException is caught.
         */
        val isFragmentSupported by lazy {
            try {
                Class.forName("androidx.fragment.app.FragmentManager\$FragmentLifecycleCallbacks")
                Logcat.debug("Fragment enabled.")
                true
            } catch (e: ClassNotFoundException) {
                Logcat.debug("Fragment disabled.")
                Logcat.error(e)
                false
            }
        }

        /**
         * Returns the companion so calls can be chained, for example
         * MainScope.installLifecycle(app).isFragmentSupported.
         */
        fun installLifecycle(application: Application): Companion {
            application.registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks)
            return this
        }
    }
}
