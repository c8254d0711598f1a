package com.valvotra.plus.model

/**
 * 家具信息
 */
data class FurnitureDeviceListInfoData(
    val devices: List<DeviceInFurniture>
)
