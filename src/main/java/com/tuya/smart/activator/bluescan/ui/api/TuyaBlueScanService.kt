package com.tuya.smart.activator.bluescan.ui.api

import android.content.Context
import android.os.Bundle
import com.tuya.smart.api.service.MicroService

/**
 * The service behind TuyaBlueScanManager, registered with MicroServiceManager under this class's
 * name: opens the Bluetooth scan page.
 */
abstract class TuyaBlueScanService : MicroService() {

    /**
     * bundle may be null. A null orientation adds no orientation extra.
     */
    abstract fun startBlueScanActivity(context: Context, bundle: Bundle?, orientation: Int?)
}
