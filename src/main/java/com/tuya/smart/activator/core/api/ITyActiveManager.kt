package com.tuya.smart.activator.core.api

import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder

/**
 * Runs one activation described by the builder (its activeModel picks the pairing mode); results
 * go to the builder's listener.
 */
interface ITyActiveManager {

    fun startActive(builder: TyDeviceActiveBuilder)

    /**
     * Stops the activation this manager last started.
     */
    fun stopActive()
}
