/*
 * Opens the Bluetooth scan screen by forwarding to TuyaBlueScanService, which is looked up from
 * MicroServiceManager on first use and then reused.
 */
package com.tuya.smart.activator.bluescan.ui.api

import android.content.Context
import android.os.Bundle
import com.tuya.smart.api.service.MicroServiceManager

object TuyaBlueScanManager {
    /**
     * If the lookup returns null or another type, the cast throws on first use.
     */
    private val service: TuyaBlueScanService by lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface(TuyaBlueScanService::class.java.name) as TuyaBlueScanService
    }

    fun startBlueScanPage(context: Context, bundle: Bundle?, orientation: Int?) {
        service.startBlueScanActivity(context, bundle, orientation)
    }
}
