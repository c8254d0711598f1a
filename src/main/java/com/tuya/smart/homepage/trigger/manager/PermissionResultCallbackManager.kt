/*
 * Keeps one process-wide list of permission-result callbacks, created lazily on first use of
 * INSTANCE. Registering the same callback twice leaves one entry, and unregistering a callback
 * that is not present does nothing. The list getter hands out the backing list rather than a copy.
 */
package com.tuya.smart.homepage.trigger.manager

import androidx.core.app.ActivityCompat

class PermissionResultCallbackManager private constructor() {
    private val permissionResultCallbacks = ArrayList<ActivityCompat.OnRequestPermissionsResultCallback>()

    companion object Initializer {
        val INSTANCE: PermissionResultCallbackManager by lazy (LazyThreadSafetyMode.SYNCHRONIZED) {
            PermissionResultCallbackManager()
        }
    }

    fun registerRequestPermissionsResultCallback(listener: ActivityCompat.OnRequestPermissionsResultCallback){
        if (!permissionResultCallbacks.contains(listener)){
            permissionResultCallbacks.add(listener)
        }
    }

    fun unregisterRequestPermissionsResultCallback(listener: ActivityCompat.OnRequestPermissionsResultCallback){
        if (permissionResultCallbacks.contains(listener)){
            permissionResultCallbacks.remove(listener)
        }
    }

    fun getRequestPermissionsResultCallbackList(): List<ActivityCompat.OnRequestPermissionsResultCallback> {
        return permissionResultCallbacks
    }

    /**
     * True once at least one callback is registered, and false again after the last one is
     * removed.
     */
    val hasCallback: Boolean
        get() {
            return permissionResultCallbacks.isNotEmpty()
        }
}
