package com.tuya.smart.activator.bluescan.api.bean

/**
 * The state of one discovered device in the scan list: waiting to be added, being activated,
 * activated, failed, or failed and offered again.
 */
enum class TyDeviceStateEnum {
    /**
     * Every new TyDiscoverDeviceData starts in DEVICE_ADD_STATE.
     */
    DEVICE_ADD_STATE,
    DEVICE_PROCESS_STATE,
    DEVICE_COMPLETE_STATE,
    DEVICE_FAIL_STATE,
    DEVICE_RETRY_STATE
}
