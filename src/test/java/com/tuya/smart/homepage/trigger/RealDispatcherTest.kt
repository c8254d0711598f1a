/*
 * Registers two Recorder listeners with the shared LifecycleListenerManager, the first of them
 * twice, and dispatches a resume and then a destroy through RealDispatcher. The call log must show
 * each registered listener once per step in registration order, and nothing from a listener after
 * it is unregistered.
 */
package com.tuya.smart.homepage.trigger

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tuya.smart.homepage.trigger.api.enums.FragmentLifecycleEnum
import com.tuya.smart.homepage.trigger.api.impl.DefaultLifecycleListener
import com.tuya.smart.homepage.trigger.chain.RealDispatcher
import com.tuya.smart.homepage.trigger.manager.LifecycleListenerManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Home page trigger chain: each lifecycle step reaches the registered listeners once, in registration order. */
@RunWith(RobolectricTestRunner::class)
class RealDispatcherTest {

    private val calls = mutableListOf<String>()

    /**
     * An inner class, so every recorder appends to the same calls list; DefaultLifecycleListener
     * supplies the callbacks this test doesn't record.
     */
    private inner class Recorder(val name: String) : DefaultLifecycleListener() {
        override fun onFragmentOnResume(activity: Activity, fragment: Fragment) {
            calls += "$name:resume"
        }

        override fun onFragmentOnDestroy(activity: Activity, fragment: Fragment) {
            calls += "$name:destroy"
        }
    }

    @Test
    fun dispatchFollowsRegistrationOrder() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val first = Recorder("first")
        val second = Recorder("second")
        val manager = LifecycleListenerManager.INSTANCE
        manager.registerLifecycleListener(first)
        manager.registerLifecycleListener(second)
        // A second registration must not make first hear each step twice.
        manager.registerLifecycleListener(first) // once only
        try {
            val dispatcher = RealDispatcher(activity, Fragment())
            dispatcher.dispatch(FragmentLifecycleEnum.ON_RESUME)
            // One unregister removes first despite the double registration, so only second records
            // the destroy.
            manager.unregisterLifecycleListener(first)
            dispatcher.dispatch(FragmentLifecycleEnum.ON_DESTROY)
            assertEquals(listOf("first:resume", "second:resume", "second:destroy"), calls)
        } finally {
            manager.unregisterLifecycleListener(first)
            manager.unregisterLifecycleListener(second)
        }
    }
}
