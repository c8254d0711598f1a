package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl

/**
 * GPRS / NB-IoT pairing: the user scans the device's code and the device is bound. Extra "config_mode".
 */
class DeviceMobileScanConfigActivity : DefaultBaseActivityImpl() {

    companion object {
        const val EXTRA_CONFIG_MODE = "config_mode"

        fun actionStart(activity: Activity, mode: Int) {
            val intent = Intent(activity, DeviceMobileScanConfigActivity::class.java)
            intent.putExtra(EXTRA_CONFIG_MODE, mode)
            activity.startActivity(intent)
        }
    }
}
