/*
 * Adds a ready callback that also carries a HomeBean. onDeviceReadyEx invokes it first, then the
 * inherited one-argument callback, which stays empty unless a subclass overrides it.
 */
package com.tuya.smart.homepage.trigger.api.listener

import android.app.Activity

import com.tuya.smart.home.sdk.bean.HomeBean

abstract class DevicesListenerEx : DevicesListener() {
    override fun onDevicesReady(activity: Activity) {}

    abstract fun onDevicesReady(activity: Activity, homeBean: HomeBean)

    fun onDeviceReadyEx(activity: Activity, homeBean: HomeBean) {
        onDevicesReady(activity, homeBean)
        onDevicesReady(activity)
    }


}
