package com.tuya.smart.homepage.device.list.api

/**
 * Options for the device list view that [AbsDeviceListService.generateDeviceList] makes; the
 * default builder asks for the standard list.
 */
class DeviceListBuilder
