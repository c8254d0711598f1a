/*
 * Keeps the listeners for the security icon's visibility and forwards each visibility change to
 * all of them in registration order.
 */
package com.tuya.smart.homepage.security.api

import com.tuya.smart.api.service.MicroService
import java.util.concurrent.CopyOnWriteArrayList

/** The home security service: passes the security icon's visibility to its listeners. */
abstract class AbsSecurityService : MicroService() {

    /**
     * This is a copy-on-write list, so a listener may unregister during a dispatch. The loop keeps
     * running over the list as it was when the dispatch began.
     */
    private val listeners = CopyOnWriteArrayList<VisibilityListener>()

    open fun registerSecurityIconVisibilityListener(listener: VisibilityListener) {
        // The contains check keeps a listener from being added twice, so a repeated register does
        // not cause double calls.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    open fun unregisterSecurityIconVisibilityListener(listener: VisibilityListener) {
        listeners.remove(listener)
    }

    open fun onSecurityIconVisibilityChange(visibility: Int) {
        listeners.forEach { it.onVisibilityChanged(visibility) }
    }
}
