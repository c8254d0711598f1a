/*
 * Dispatches each fragment lifecycle event through a fresh chain. The chain is built from
 * LifecycleListenerManager's filtrators for this activity and fragment plus a closing
 * EndChainLogFiltrator, and starts at index 0.
 */
package com.tuya.smart.homepage.trigger.chain

import android.app.Activity

import androidx.fragment.app.Fragment

import com.tuya.smart.homepage.trigger.api.enums.FragmentLifecycleEnum
import com.tuya.smart.homepage.trigger.manager.LifecycleListenerManager

import java.util.ArrayList

class RealDispatcher(private val activity: Activity, private val fragment: Fragment) : IDispatcher {

    private fun doWithInterceptorChain(trigger: FragmentLifecycleEnum) {
        val filtrators = ArrayList<Filtrator>()
        val filtrators1 = LifecycleListenerManager.Initializer.INSTANCE.toFiltrators(activity, fragment, trigger)
        filtrators.addAll(filtrators1)

        // Appended last so it runs after every manager filtrator and the chain ends without
        // overrunning the list.
        filtrators.add(EndChainLogFiltrator(trigger))
        val realFiltratorChain = RealFiltratorChain(filtrators, 0)
        realFiltratorChain.proceed()
    }

    override fun dispatch(trigger: FragmentLifecycleEnum) {
        doWithInterceptorChain(trigger)
    }

}
