package com.tuya.smart.activator.ui.kit.utils.wifiutil

/**
 * Security of a scanned Wi-Fi network.
 */
enum class WifiEncryptType {
    /**
     * PSK is personal WPA/WPA2 with a shared key; EAP is enterprise authentication.
     */
    OPEN, WEP, PSK, EAP
}
