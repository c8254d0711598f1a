package com.tuya.smart.activator.ui.kit.utils.wifiutil

/**
 * Orders of the scanned Wi-Fi list.
 */
enum class WifiSortType {
    FREQUENCY_RSSI, FREQUENCY, RSSI, RSSI_SSID
}
