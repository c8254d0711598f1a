/*
 * Keeps the listeners for the energy-management icon's visibility and passes each visibility
 * change to every registered listener.
 */
package com.tuya.smart.homepage.energy.management.api

import com.tuya.smart.api.service.MicroService
import java.util.concurrent.CopyOnWriteArrayList

/** The energy-management service: passes the icon's visibility to its listeners. */
abstract class AbsEnergyManagementService : MicroService() {

    /**
     * A listener can unregister during forEach without a ConcurrentModificationException, because
     * the loop runs over the list as it stood when the loop began.
     */
    private val listeners = CopyOnWriteArrayList<VisibilityListener>()

    open fun registerEnergyManagementIconVisibilityListener(listener: VisibilityListener) {
        // The contains check keeps a listener from being added twice, so it hears each change
        // once.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    open fun unregisterEnergyManagementIconVisibilityListener(listener: VisibilityListener) {
        listeners.remove(listener)
    }

    open fun onEnergyManagementIconVisibilityChange(visibility: Int) {
        listeners.forEach { it.onVisibilityChanged(visibility) }
    }
}
