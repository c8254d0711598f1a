/*
 * Supplies predicates over WifiScanResult that return true when a network matches a condition,
 * plus helpers that OR several predicates together or negate one. passwordNotRightFilter reads
 * saved networks through a single WifiManager built from the SDK application context when the
 * object is first used.
 */
package com.tuya.smart.activator.ui.kit.utils.wifiutil

import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import com.tuya.smart.activator.ui.kit.utils.BindDeviceUtils
import com.tuya.smart.sdk.TuyaSdk

object WifiFilter {

    private val mWifiManager =
        TuyaSdk.getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    val noneFilter: (scanResult: WifiScanResult) -> Boolean = { _ ->
        false
    }

    /**
     * True only for networks seen on 5 GHz and not on 2.4 GHz; dual-band networks give false.
     */
    val fiveGFilter: (scanResult: WifiScanResult) -> Boolean = {
        it.is5G() && !it.is245G()
    }

    /**
     * True for 5 GHz-only networks, or for any EAP network whatever its band.
     */
    val fiveGAndEapFilter: (scanResult: WifiScanResult) -> Boolean = {
        it.is5G() || it.encrypt == WifiEncryptType.EAP
    }

    val passwordFilter: (scanResult: WifiScanResult) -> Boolean = {
        !it.isOpenWifi()
    }

    val notSuitableSSIDFilter: (scanResult: WifiScanResult) -> Boolean = {
        !BindDeviceUtils.isSuitableAP(TuyaSdk.getApplication(), it.ssid)
    }

    /**
     * rssiLevel runs from 0 to 3, so only levels 0 and 1 match.
     */
    val rssiLevelLowFilter: (scanResult: WifiScanResult) -> Boolean = {
        it.rssiLevel < 2
    }

    // Matches a saved network with the same SSID whose configuration is disabled
    val passwordNotRightFilter: (scanResult: WifiScanResult) -> Boolean = {
        mWifiManager.configuredNetworks?.any { configuration ->
            configuration.SSID?.let { s ->
                (it.ssid == s.replace("\"", "")) && (configuration.status == WifiConfiguration.Status.DISABLED)
            } ?: false
        } ?: false
    }

    /**
     * The result is true as soon as any filter, tried in order, returns true; with no filters it
     * always returns false.
     */
    fun combineFilter(vararg filters: (scanResult: WifiScanResult) -> Boolean): (scanResult: WifiScanResult) -> Boolean {
        return {
            filters.any { filter ->
                filter(it)
            }
        }
    }

    /**
     * Negates the given predicate, e.g. reverseFilter(passwordFilter) matches open networks.
     */
    fun reverseFilter(filters: (scanResult: WifiScanResult) -> Boolean): (scanResult: WifiScanResult) -> Boolean {
        return {
            !filters(it)
        }
    }
}
