/*
 * Maintains one lazily created list of ITabChangedListener objects with no duplicates, which other
 * code can read in registration order.
 */
package com.tuya.smart.homepage.trigger.manager

import com.tuya.smart.homepage.trigger.api.listener.ITabChangedListener

class TabChangedListenerManager private constructor() {
    private val tabChangedListeners = ArrayList<ITabChangedListener>()

    companion object Initializer {
        val INSTANCE: TabChangedListenerManager by lazy (LazyThreadSafetyMode.SYNCHRONIZED) {
            TabChangedListenerManager()
        }
    }

    /**
     * Membership is checked with equals, so equal listeners count once.
     */
    fun registerTabChangedListener(listener: ITabChangedListener){
        if (!tabChangedListeners.contains(listener)){
            tabChangedListeners.add(listener)
        }
    }

    fun unregisterTabChangedListener(listener: ITabChangedListener){
        if (tabChangedListeners.contains(listener)){
            tabChangedListeners.remove(listener)
        }
    }

    /**
     * Returns the backing list itself, so later register or unregister calls show through to a
     * caller that still holds it.
     */
    fun getTabChangedListenerList(): List<ITabChangedListener> {
        return tabChangedListeners
    }

    val hasListener: Boolean
        get() {
            return tabChangedListeners.isNotEmpty()
        }
}
