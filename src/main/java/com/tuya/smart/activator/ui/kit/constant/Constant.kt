package com.tuya.smart.activator.ui.kit.constant

import com.tuya.smart.activator.ui.kit.R

/**
 * Wi-Fi signal icons, weakest to strongest, indexed by WifiScanResult.rssiLevel (0..3).
 */
val RSSI_IMAGE = intArrayOf(
    R.drawable.activator_wifi_rssi_1,
    R.drawable.activator_wifi_rssi_2,
    R.drawable.activator_wifi_rssi_3,
    R.drawable.activator_wifi_rssi_4
)
