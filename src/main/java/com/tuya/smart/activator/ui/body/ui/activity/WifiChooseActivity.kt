package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl
import com.tuya.smart.activator.ui.kit.extension.startActivityForResultWithAnim

/**
 * Wi-Fi choose page of EZ/AP/QC pairing (and of the auto scan): the user picks the router and enters
 * its password. Extras: "wifi_choose_type", "config_mode", "is_from_scan", "restart_type".
 */
class WifiChooseActivity : DefaultBaseActivityImpl() {

    enum class WifiChooseType {
        NORMAL, AUTO_SCAN
    }

    enum class RestartWifiChooseType {
        PASSWORD_ERROR
    }

    companion object {
        const val EXTRA_WIFI_CHOOSE_TYPE = "wifi_choose_type"
        const val EXTRA_CONFIG_MODE = "config_mode"
        const val EXTRA_IS_FROM_SCAN = "is_from_scan"
        const val EXTRA_RESTART_TYPE = "restart_type"

        fun actionStart(
            context: Context,
            type: WifiChooseType = WifiChooseType.NORMAL,
            modeType: ConfigModeEnum? = null,
            isFromScan: Boolean = false,
            requestCode: Int = -1,
            direction: Int = 0
        ) {
            val intent = Intent(context, WifiChooseActivity::class.java)
            intent.putExtra(EXTRA_WIFI_CHOOSE_TYPE, type)
            modeType?.let { intent.putExtra(EXTRA_CONFIG_MODE, it) }
            intent.putExtra(EXTRA_IS_FROM_SCAN, isFromScan)
            if (requestCode >= 0) {
                context.startActivityForResultWithAnim(intent, requestCode, direction)
            } else {
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }

        /**
         * Opens the page again after a failed pairing (e.g. a wrong password), on top of the flow.
         */
        fun actionRestart(context: Context, type: RestartWifiChooseType) {
            val intent = Intent(context, WifiChooseActivity::class.java)
            intent.putExtra(EXTRA_RESTART_TYPE, type)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
