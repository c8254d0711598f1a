package com.tuya.smart.activator.bluescan.ui.api

import android.content.Context
import android.os.Bundle
import com.tuya.smart.api.router.UrlRouter

/**
 * Opens the module's Bluetooth scan page through the router (route "ble_scan"), with the caller's
 * extras and the requested orientation.
 */
class TuyaBlueScanServiceImpl : TuyaBlueScanService() {

    override fun startBlueScanActivity(context: Context, bundle: Bundle?, orientation: Int?) {
        // The caller's extras are copied, so putting the orientation in leaves their bundle
        // unchanged. A null bundle becomes an empty one.
        val extras = Bundle(bundle ?: Bundle())
        orientation?.let { extras.putInt("orientation", it) }
        UrlRouter.execute(UrlRouter.makeBuilder(context, "ble_scan", extras))
    }
}
