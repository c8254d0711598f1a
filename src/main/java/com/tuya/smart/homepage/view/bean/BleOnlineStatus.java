package com.tuya.smart.homepage.view.bean;

/**
 * The BLE indicator of a home-page item: hidden, or shown as online/offline.
 */
public enum BleOnlineStatus {
    /**
     * INVISIBLE hides the indicator and is the default for every home item.
     */
    INVISIBLE,
    BLE_ONLINE,
    BLE_OFFLINE
}
