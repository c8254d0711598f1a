/*
 * Declares one callback for each step of the home fragment's lifecycle, each given the hosting
 * activity and the fragment. There is one method per FragmentLifecycleEnum value, in the same
 * order. Implementers such as the security logic extend DefaultLifecycleListener and override only
 * the steps they need.
 */
package com.tuya.smart.homepage.trigger.api.listener

import android.app.Activity
import androidx.fragment.app.Fragment

/** Told of each lifecycle step of the home fragment (see DefaultLifecycleListener). */
interface ILifecycleListener {
    fun onFragmentOnAttach(activity: Activity, fragment: Fragment)
    fun onFragmentOnCreate(activity: Activity, fragment: Fragment)
    fun onFragmentOnCreateView(activity: Activity, fragment: Fragment)
    fun onFragmentOnViewCreated(activity: Activity, fragment: Fragment)
    fun onFragmentOnActivityCreated(activity: Activity, fragment: Fragment)
    fun onFragmentOnStart(activity: Activity, fragment: Fragment)
    fun onFragmentOnResume(activity: Activity, fragment: Fragment)
    fun onFragmentOnPause(activity: Activity, fragment: Fragment)
    fun onFragmentOnStop(activity: Activity, fragment: Fragment)
    /**
     * This name lacks the "On" of its siblings, so overrides must use it exactly as written.
     */
    fun onFragmentDestroyView(activity: Activity, fragment: Fragment)
    fun onFragmentOnDestroy(activity: Activity, fragment: Fragment)
    fun onFragmentOnDetach(activity: Activity, fragment: Fragment)
}
