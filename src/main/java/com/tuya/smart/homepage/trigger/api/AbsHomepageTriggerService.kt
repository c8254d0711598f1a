/*
 * Gives callers one service for registering and unregistering home-page lifecycle, tab and device
 * listeners. Each pair of methods forwards to the matching singleton manager, so a listener added
 * through any instance of the service lands in the same shared manager. The methods are open, so a
 * subclass can add to or replace the forwarding.
 */
package com.tuya.smart.homepage.trigger.api

import com.tuya.smart.api.service.MicroService
import com.tuya.smart.homepage.trigger.api.listener.DevicesListener
import com.tuya.smart.homepage.trigger.api.listener.ILifecycleListener
import com.tuya.smart.homepage.trigger.api.listener.ITabChangedListener
import com.tuya.smart.homepage.trigger.manager.DevicesListenerManager
import com.tuya.smart.homepage.trigger.manager.LifecycleListenerManager
import com.tuya.smart.homepage.trigger.manager.TabChangedListenerManager

/**
 * The home page trigger service: registers lifecycle, tab and device listeners with the
 * managers that the home fragment's dispatch reads.
 */
abstract class AbsHomepageTriggerService : MicroService() {

    /**
     * Registering and unregistering go to the same manager. A listener must be removed with the
     * same object it was added with, as the scene security logic does on destroy.
     */
    open fun registerLifecycleListener(listener: ILifecycleListener) {
        LifecycleListenerManager.INSTANCE.registerLifecycleListener(listener)
    }

    open fun unregisterLifecycleListener(listener: ILifecycleListener) {
        LifecycleListenerManager.INSTANCE.unregisterLifecycleListener(listener)
    }

    open fun registerTabChangedListener(listener: ITabChangedListener) {
        TabChangedListenerManager.INSTANCE.registerTabChangedListener(listener)
    }

    open fun unregisterTabChangedListener(listener: ITabChangedListener) {
        TabChangedListenerManager.INSTANCE.unregisterTabChangedListener(listener)
    }

    /**
     * Device listeners go to their own manager, separate from the lifecycle and tab listeners.
     */
    open fun registerDevicesListener(listener: DevicesListener) {
        DevicesListenerManager.INSTANCE.registerDevicesListener(listener)
    }

    open fun unregisterDevicesListener(listener: DevicesListener) {
        DevicesListenerManager.INSTANCE.unregisterDevicesListener(listener)
    }
}
