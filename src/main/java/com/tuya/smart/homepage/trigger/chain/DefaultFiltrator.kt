/*
 * Adapts one ILifecycleListener to the filter chain. Each instance holds an activity, a fragment
 * and a single lifecycle event. It forwards that event to the matching listener callback, then
 * passes control to the next link.
 */
package com.tuya.smart.homepage.trigger.chain

import android.app.Activity

import androidx.fragment.app.Fragment

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.homepage.trigger.api.enums.FragmentLifecycleEnum
import com.tuya.smart.homepage.trigger.api.listener.ILifecycleListener

class DefaultFiltrator(
    private val activity: Activity, private val fragment: Fragment,
    private val listener: ILifecycleListener, private val trigger: FragmentLifecycleEnum
) : Filtrator {

    companion object {
        private const val TAG = "DefaultFiltrator"
    }


    override fun filter(chain: Filtrator.Chain?) {

        // Any value without a branch here is only logged, and the listener is not called for it.
        when (trigger) {
            FragmentLifecycleEnum.ON_ATTACH -> listener.onFragmentOnAttach(activity, fragment)
            FragmentLifecycleEnum.ON_CREATE -> listener.onFragmentOnCreate(activity, fragment)
            FragmentLifecycleEnum.ON_CREATE_VIEW -> listener.onFragmentOnCreateView(activity, fragment)
            FragmentLifecycleEnum.ON_VIEW_CREATED -> listener.onFragmentOnViewCreated(activity,
                    fragment)
            FragmentLifecycleEnum.ON_ACTIVITY_CREATED -> listener.onFragmentOnActivityCreated(activity, fragment)
            FragmentLifecycleEnum.ON_START -> listener.onFragmentOnStart(activity, fragment)
            FragmentLifecycleEnum.ON_RESUME -> listener.onFragmentOnResume(activity, fragment)
            FragmentLifecycleEnum.ON_PAUSE -> listener.onFragmentOnPause(activity, fragment)
            FragmentLifecycleEnum.ON_STOP -> listener.onFragmentOnStop(activity, fragment)
            FragmentLifecycleEnum.ON_DESTROY_VIEW -> listener.onFragmentDestroyView(activity, fragment)
            FragmentLifecycleEnum.ON_DESTROY -> listener.onFragmentOnDestroy(activity, fragment)
            FragmentLifecycleEnum.ON_DETACH -> listener.onFragmentOnDetach(activity, fragment)
            else -> L.d(TAG, " do nothing")
        }
        // Proceeding only after the callback returns means listeners run in list order, each
        // finishing before the next starts. A null chain ends the walk here. If the listener
        // throws, this line is not reached and later filtrators do not run.
        chain?.proceed()

    }
}
