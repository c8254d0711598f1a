package com.tuya.smart.activator.core.api.listener

/**
 * Listener of the mesh modes, which pair several devices in one run and report its end.
 */
interface ITyMeshDeviceActiveListener : ITyDeviceActiveListener {

    /**
     * Marks the end of a run after its devices were reported.
     */
    fun onFinish()
}
