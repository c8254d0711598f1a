/*
 * Merges repeated scan entries for one network. setFrequency and setLevel gather the bands seen
 * and the strongest signal, and the derived properties report band, encryption and signal bars.
 * Data class equality and hashing use only ssid and capabilities.
 */
package com.tuya.smart.activator.ui.kit.utils.wifiutil

import android.net.wifi.WifiManager
import com.tuya.smart.activator.ui.kit.extension.is24GHz
import com.tuya.smart.activator.ui.kit.extension.is5GHz
import kotlin.math.max

data class WifiScanResult(
    val ssid: String,
    val capabilities: String
) {

    companion object {
        const val WEP = "WEP"
        const val PSK = "PSK"
        const val EAP = "EAP"

        const val LEVEL_NUM = 4
    }

    private var has24G = false
    private var has5G = false
    /**
     * Stays at Int.MIN_VALUE until setLevel is called, so rssiLevel is 0 before that.
     */
    private var maxLevel = Int.MIN_VALUE

    val frequency: String
        get() = when {
            is245G() -> "2.4G/5G"
            is24G() -> "2.4G"
            is5G() -> "5G"
            else -> ""
        }

    /**
     * The order of checks matters: a string holding both WEP and PSK gives WEP. A string holding
     * none of the three gives OPEN.
     */
    val encrypt: WifiEncryptType
        get() = when {
            capabilities.contains(WEP) -> WifiEncryptType.WEP
            capabilities.contains(PSK) -> WifiEncryptType.PSK
            capabilities.contains(EAP) -> WifiEncryptType.EAP
            else -> WifiEncryptType.OPEN
        }

    /**
     * Turns the strongest RSSI seen into one of LEVEL_NUM buckets, 0 to 3.
     */
    val rssiLevel: Int
        get() = WifiManager.calculateSignalLevel(maxLevel, LEVEL_NUM)

    fun is245G() = has24G && has5G

    fun is24G() = has24G && !has5G

    fun is5G() = !has24G && has5G

    fun isOpenWifi() = encrypt == WifiEncryptType.OPEN

    /**
     * Flags are only set and never cleared, so feeding 2412 and then 5180 makes is245G true.
     */
    fun setFrequency(freq: Int) {
        if (freq.is24GHz) {
            has24G = true
        }
        if (freq.is5GHz) {
            has5G = true
        }
    }

    fun setLevel(level: Int) {
        maxLevel = max(maxLevel, level)
    }
}
