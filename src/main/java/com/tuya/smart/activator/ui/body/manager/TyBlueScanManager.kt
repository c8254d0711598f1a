package com.tuya.smart.activator.ui.body.manager

import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData

/**
 * Keeps the Bluetooth devices already found by a scan, so the next pairing page starts with them.
 */
class TyBlueScanManager private constructor() {

    /**
     * One list for the whole process; entries stay until some caller removes them.
     */
    val scanList: ArrayList<TyDiscoverDeviceData> = ArrayList()

    companion object {
        private val INSTANCE = TyBlueScanManager()

        @JvmStatic
        fun getInstance(): TyBlueScanManager = INSTANCE
    }
}
