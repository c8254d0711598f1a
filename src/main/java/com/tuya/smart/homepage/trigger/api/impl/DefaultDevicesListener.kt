/*
 * Supplies a no-op DevicesListener whose ready callback ignores the activity it receives.
 */
package com.tuya.smart.homepage.trigger.api.impl

import android.app.Activity

import com.tuya.smart.homepage.trigger.api.listener.DevicesListener

/**
 * Description : 设备就绪的回调
 */
class DefaultDevicesListener : DevicesListener() {

    override fun onDevicesReady(activity: Activity) {}
}
