package com.tuya.smart.homepage.device.list.api

import android.view.View

abstract class AbsDeviceListService {

    /**
     * Omitted builder defaults to a new DeviceListBuilder; overrides inherit this default.
     */
    abstract fun generateDeviceList(builder: DeviceListBuilder = DeviceListBuilder()): View
}
