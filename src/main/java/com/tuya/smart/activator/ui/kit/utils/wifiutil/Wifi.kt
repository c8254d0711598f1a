package com.tuya.smart.activator.ui.kit.utils.wifiutil

import android.content.Context
import android.net.wifi.WifiManager
import com.tuya.smart.activator.ui.kit.extension.is5GHz
import com.tuya.smart.sdk.TuyaSdk

/**
 * The Wi-Fi the phone is connected to.
 */
object Wifi {

    private val wifiManager: WifiManager?
        get() = TuyaSdk.getApplication().applicationContext
            .getSystemService(Context.WIFI_SERVICE) as? WifiManager

    /**
     * The SSID without the quotes Android puts around it; empty when not connected.
     */
    fun getCurrentSsid(): String {
        val ssid = wifiManager?.connectionInfo?.ssid ?: return ""
        // Android reports this placeholder when the SSID is withheld from the app, such as without
        // location permission; it is treated as not connected.
        if (ssid == "<unknown ssid>") {
            return ""
        }
        return ssid.removePrefix("\"").removeSuffix("\"")
    }

    fun is5G(): Boolean {
        // No connection info gives false.
        val freq = wifiManager?.connectionInfo?.frequency ?: return false
        return freq.is5GHz
    }
}
