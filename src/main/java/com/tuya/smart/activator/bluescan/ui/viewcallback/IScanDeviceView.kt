package com.tuya.smart.activator.bluescan.ui.viewcallback

/**
 * The Bluetooth scan page as ScanDevicePresenter drives it.
 */
interface IScanDeviceView {

    /**
     * Bluetooth is off, so no scan can run until it is turned on.
     */
    fun bluetoothClose()

    fun startScan()

    fun showNoDeviceFind()

    fun showNoDeviceFind5s()
}
