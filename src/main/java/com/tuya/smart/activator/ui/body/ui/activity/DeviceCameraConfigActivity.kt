package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl

/**
 * Camera QR-code pairing: shows the QR code the camera scans. Extras "ssid", "password", "token".
 */
class DeviceCameraConfigActivity : DefaultBaseActivityImpl() {

    companion object {
        fun actionStart(activity: Activity, ssid: String?, pass: String?, token: String?) {
            val intent = Intent(activity, DeviceCameraConfigActivity::class.java)
            intent.putExtra("ssid", ssid)
            intent.putExtra("password", pass)
            intent.putExtra("token", token)
            activity.startActivity(intent)
        }
    }
}
