package com.tuya.smart.activator.ui.kit.utils

import android.content.Context
import android.text.TextUtils
import com.tuya.smart.activator.ui.kit.extension.suitableAPList
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi

/**
 * Recognises a device's own hotspot (AP mode) by name: an entry of Context.suitableAPList such as
 * "SmartLife-XXXX" matches that prefix followed by any 4 characters.
 */
object BindDeviceUtils {

    @JvmStatic
    fun isSuitableAP(context: Context, ssid: String?): Boolean {
        if (TextUtils.isEmpty(ssid)) {
            return false
        }
        for (pattern in context.suitableAPList) {
            val prefix = pattern.removeSuffix("XXXX")
            // The length must equal the pattern's. For "Dev-XXXX" (8 characters), "Dev-" plus
            // exactly 4 characters matches and "Dev-12345" fails. A pattern without XXXX only
            // matches exactly.
            if (ssid!!.length == pattern.length && ssid.startsWith(prefix)) {
                return true
            }
        }
        return false
    }

    /**
     * True when the phone is connected to a device's hotspot rather than to a router.
     */
    @JvmStatic
    fun isAPMode(context: Context): Boolean {
        return isSuitableAP(context, Wifi.getCurrentSsid())
    }
}
