package com.tuya.smart.activator.bluescan.ui.base

import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData

/**
 * Scan and activation of the devices of the Bluetooth scan page.
 */
interface IScanDevicePresneter {

    fun startScan()

    fun stopScan()

    /**
     * Activates a single device. startAllDeviceActivate acts on all of them.
     */
    fun startActivate(data: TyDiscoverDeviceData)

    fun startAllDeviceActivate()

    /**
     * Cancels the activation of one device.
     */
    fun cancelDeviceActivate(data: TyDiscoverDeviceData)
}
