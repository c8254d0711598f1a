package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl

/**
 * AP pairing: tells the user to join the device's hotspot before pairing goes on. Extras "token", "ssid", "password".
 */
class WifiHotspotTipActivity : DefaultBaseActivityImpl() {

    companion object {
        fun actionStart(activity: Activity, token: String, ssid: String?, pass: String?) {
            val intent = Intent(activity, WifiHotspotTipActivity::class.java)
            intent.putExtra("token", token)
            intent.putExtra("ssid", ssid)
            intent.putExtra("password", pass)
            activity.startActivity(intent)
        }
    }
}
