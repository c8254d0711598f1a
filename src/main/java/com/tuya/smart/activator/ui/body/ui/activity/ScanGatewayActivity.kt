package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl

/**
 * Searches the LAN for gateways to pair (WN mode).
 */
class ScanGatewayActivity : DefaultBaseActivityImpl() {

    companion object {
        fun actionStart(activity: Activity) {
            activity.startActivity(Intent(activity, ScanGatewayActivity::class.java))
        }
    }
}
