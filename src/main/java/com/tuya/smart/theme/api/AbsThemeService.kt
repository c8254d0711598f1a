/*
 * Holds the theme service's callbacks in two thread-safe stores: a list of global callbacks with
 * no duplicates, and a map with one callback for each activity class name.
 */
package com.tuya.smart.theme.api

import com.tuya.smart.api.service.MicroService
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The theme service: keeps the registered theme callbacks, global and per activity class name.
 */
abstract class AbsThemeService : MicroService() {

    val themeCallbacks: MutableList<ThemeCallback> = CopyOnWriteArrayList()

    val activityThemeCallbacks: MutableMap<String, ThemeCallback> = ConcurrentHashMap()

    open fun registerThemeCallback(callback: ThemeCallback) {
        // contains compares with equals, so a callback equal to one already held is not added
        // again.
        if (!themeCallbacks.contains(callback)) {
            themeCallbacks.add(callback)
        }
    }

    open fun unregisterThemeCallback(callback: ThemeCallback) {
        themeCallbacks.remove(callback)
    }

    open fun registerActivityThemeCallback(activityClassName: String, callback: ThemeCallback) {
        // A second registration under the same class name replaces the earlier callback.
        activityThemeCallbacks[activityClassName] = callback
    }
}
