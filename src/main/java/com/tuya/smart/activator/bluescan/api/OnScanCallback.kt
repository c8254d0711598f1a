package com.tuya.smart.activator.bluescan.api

import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData

/**
 * Receives each device found by a scan started through TyBlueScanDeviceManager.
 */
interface OnScanCallback {

    /**
     * Called once per device address in a scan. A late caller gets the devices already found right
     * away.
     */
    fun deviceFound(data: TyDiscoverDeviceData)
}
