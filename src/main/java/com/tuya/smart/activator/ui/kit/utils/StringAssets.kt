package com.tuya.smart.activator.ui.kit.utils

/**
 * The strings of asset_resource.json: ap_mode_ssid is the default prefix of devices' hotspot names.
 */
class StringAssets {
    /**
     * The field name is the JSON key; it stays null when the key is absent.
     */
    var ap_mode_ssid: String? = null
}
