package com.tuya.smart.activator.bluescan.api

/**
 * Bluetooth activation kinds; type is the numeric code carried for each kind, and 15 has no entry.
 */
enum class TyDeviceBlueActiveTypeEnum(val type: Int) {

    /**
     * 单蓝牙设备
     */
    SINGLE_BLE(9),

    /**
     * 蓝牙配网设备
     */
    BLE_WIFI(10),

    /**
     * Mesh 网关设备
     */
    MESH_GW(11),

    /**
     * Mesh 子设备
     */
    MESH_SUB(12),

    /**
     * Sigmesh 子设备
     */
    SIGMESH_SUB(13),

    /**
     * 多模设备
     */
    MULT_BLE(14),

    /**
     * 雷电模块
     */
    LIGHTNING(16),

    /**
     * Zigbee 子设备
     */
    ZIGBEE_SUB(17),

    /**
     * 蓝牙猫一设备
     */
    BLE_CAT1(18)

}
