/*
 * AP pairing tip page. It shows the join-the-hotspot text and, on next, opens the pairing progress
 * page in AP mode with the Wi-Fi name, password and token it was started with. It keeps no state
 * of its own: everything travels in the intent extras.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl
import android.view.View
import android.widget.TextView
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.body.R

/**
 * AP pairing: tells the user to join the device's hotspot before pairing goes on. Extras "token", "ssid", "password".
 */
class WifiHotspotTipActivity : DefaultBaseActivityImpl() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_activity_tip_next)
        findViewById<TextView>(R.id.tvTip).setText(R.string.activator_hotspot_tip)
        // Extras are read at click time. Because the page stays open, coming back and pressing
        // next again restarts pairing with the same values.
        findViewById<View>(R.id.btnNext).setOnClickListener {
            DeviceActivatorActivity.actionStart(this, intent.getStringExtra("ssid"), intent.getStringExtra("password"),
                intent.getStringExtra("token"), ConfigModeEnum.AP)
        }
    }

    companion object {
        /**
         * The token is typed non-null, while the name and password may be null. The keys must
         * match the ones onCreate reads.
         */
        fun actionStart(activity: Activity, token: String, ssid: String?, pass: String?) {
            val intent = Intent(activity, WifiHotspotTipActivity::class.java)
            intent.putExtra("token", token)
            intent.putExtra("ssid", ssid)
            intent.putExtra("password", pass)
            activity.startActivity(intent)
        }
    }
}
