/*
 * Abstract base whose one method subclasses implement to receive the activity when devices become
 * ready.
 */
package com.tuya.smart.homepage.trigger.api.listener

import android.app.Activity

/**
 * Description : 设备就绪的回调
 */
abstract class DevicesListener {

    abstract fun onDevicesReady(activity: Activity)

}
