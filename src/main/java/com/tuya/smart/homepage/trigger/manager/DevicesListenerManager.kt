/*
 * Keeps one process-wide registry of DevicesListener objects that holds no duplicates and is
 * created on first access through INSTANCE. Every read and write of the list is wrapped in a lock,
 * so registering, removing and checking for emptiness run one at a time.
 */
package com.tuya.smart.homepage.trigger.manager

import com.tuya.smart.homepage.trigger.api.listener.DevicesListener

class DevicesListenerManager  private constructor(){
    /**
     * The lock is the singleton itself, and all the synchronized blocks below share it.
     */
    private val lock = this

    companion object Initializer {
        val INSTANCE : DevicesListenerManager by lazy (LazyThreadSafetyMode.SYNCHRONIZED) {
            DevicesListenerManager()
        }
    }

    private val devicesListeners = ArrayList<DevicesListener>()

    fun registerDevicesListener(listener: DevicesListener){
        synchronized(lock){
            if (!devicesListeners.contains(listener)){
                devicesListeners.add(listener)
            }
        }
    }

    fun unregisterDevicesListener(listener: DevicesListener) {
        synchronized(lock){
            if (devicesListeners.contains(listener)){
                devicesListeners.remove(listener)
            }
        }
    }

    fun getDevicesListenerList(): List<DevicesListener> {
        synchronized(lock){
            return devicesListeners
        }
    }

    val hasListener: Boolean
        get() {
            synchronized(lock){
                return devicesListeners.isNotEmpty()
            }
        }

}
