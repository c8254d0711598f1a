/*
 * Holds a device list and a response in process-wide memory so separate activation screens can
 * pass them along. Both stay null until set and go back to null after onDestroy. @JvmStatic lets
 * Java call these as static methods.
 */
package com.tuya.smart.activator.activation.ui

import com.tuya.smart.activator.config.api.IResponse
import com.tuya.smart.sdk.bean.DeviceBean

import kotlin.jvm.JvmStatic

object ActivatorManager {
    private var devices: List<DeviceBean?>? = null
    private var response: IResponse? = null

    @JvmStatic
    fun getDeviceList(): List<DeviceBean?>? {
        return devices
    }

    @JvmStatic
    fun getResponse(): IResponse? {
        return response
    }

    @JvmStatic
    fun onDestroy() {
        // Clears both references so the list and the callback can be garbage-collected once the
        // flow ends.
        devices = null
        response = null
    }

    @JvmStatic
    fun setDeviceList(devices: List<DeviceBean?>) {
        ActivatorManager.devices = devices
    }

    @JvmStatic
    fun setResponse(response: IResponse?) {
        ActivatorManager.response = response
    }
}
