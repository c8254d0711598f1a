/*
 * checkoutOnline posts a Runnable to a main-looper Handler. Each run reads the latest DeviceBean
 * from the SDK cache and reports true if BLE communication is online, or false once the deadline
 * has passed; otherwise it reposts itself INTERVAL later. destroy sets a flag and clears the
 * handler queue, after which no result is sent.
 */
package com.tuya.smart.activator.activation.ui.utils

import android.os.Handler
import android.os.Looper
import com.tuya.smart.interior.device.bean.CommunicationEnum
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * Waits, polling every second, until a device is reachable over BLE, or until the timeout (ms)
 * passes; the callback is told once.
 */
class DeviceOnlineCheck {

    interface OnlineCheckCallback {
        fun onResult(isOnline: Boolean)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var destroyed = false

    fun checkoutOnline(timeout: Long, deviceBean: DeviceBean, callback: OnlineCheckCallback) {
        // The deadline is fixed at the call. With a timeout of 5000 there are about six checks,
        // one at once and then one per second, and the one at or after 5 s reports false.
        val deadline = System.currentTimeMillis() + timeout
        val check = object : Runnable {
            override fun run() {
                if (destroyed) return
                // Falls back to the passed bean when the cache has none for that id.
                val current = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.devId) ?: deviceBean
                when {
                    current.getCommunicationOnline(CommunicationEnum.BLE) -> callback.onResult(true)
                    // BLE is checked before the deadline, so a device that is online at the last
                    // check still gives true.
                    System.currentTimeMillis() >= deadline -> callback.onResult(false)
                    else -> handler.postDelayed(this, INTERVAL)
                }
            }
        }
        handler.post(check)
    }

    fun destroy() {
        destroyed = true
        // Clears every pending check on this handler, including those of other calls on this
        // instance. destroyed is never reset, so a later checkoutOnline here returns without a
        // result.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        private const val INTERVAL = 1000L
    }
}
