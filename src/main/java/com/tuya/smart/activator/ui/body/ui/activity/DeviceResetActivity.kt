package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl

/**
 * Reset-device guide of the chosen pairing mode (extra "config_mode"); "next" goes on to the pairing page.
 */
class DeviceResetActivity : DefaultBaseActivityImpl() {

    companion object {
        const val EXTRA_CONFIG_MODE = "config_mode"

        fun actionStart(context: Context, mode: Int) {
            val intent = Intent(context, DeviceResetActivity::class.java)
            intent.putExtra(EXTRA_CONFIG_MODE, mode)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
