/*
 * Holds one process-wide list of ILifecycleListener objects with no duplicates, and turns it into
 * filtrators for a single fragment lifecycle event. Callers register listeners first. toFiltrators
 * then wraps each listener, in registration order, in a DefaultFiltrator bound to the given
 * activity, fragment and trigger. No method here takes a lock.
 */
package com.tuya.smart.homepage.trigger.manager

import android.app.Activity
import androidx.fragment.app.Fragment
import com.tuya.smart.homepage.trigger.api.enums.FragmentLifecycleEnum
import com.tuya.smart.homepage.trigger.api.listener.ILifecycleListener
import com.tuya.smart.homepage.trigger.chain.DefaultFiltrator
import com.tuya.smart.homepage.trigger.chain.Filtrator

class LifecycleListenerManager private constructor() {
    private val lifecycleListeners = ArrayList<ILifecycleListener>()

    companion object Initializer {
        val INSTANCE: LifecycleListenerManager by lazy (LazyThreadSafetyMode.SYNCHRONIZED) {
            LifecycleListenerManager()
        }
    }

    fun registerLifecycleListener(listener: ILifecycleListener) {
        if (!lifecycleListeners.contains(listener)) {
            lifecycleListeners.add(listener)
        }
    }

    fun unregisterLifecycleListener(listener: ILifecycleListener) {
        if (lifecycleListeners.contains(listener)) {
            lifecycleListeners.remove(listener)
        }
    }

    fun getLifecycleListenerList(): List<ILifecycleListener> {
        return lifecycleListeners
    }

    val hasListener: Boolean
        get() {
            return lifecycleListeners.isNotEmpty()
        }

    /**
     * 转换成过滤器列表
     */
    fun toFiltrators(activity: Activity, fragment: Fragment, trigger: FragmentLifecycleEnum): ArrayList<Filtrator> {
        // A new list is built on each call. Two registered listeners give two filtrators, and none
        // gives an empty list.
        val filtrators = ArrayList<Filtrator>()
        for (lifecycle in lifecycleListeners){
            filtrators.add(DefaultFiltrator(activity, fragment, lifecycle, trigger))
        }

        return filtrators
    }
}
