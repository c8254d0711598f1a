/*
 * Pairs device identifiers with a nullable, reassignable Tuya DeviceBean; both flags are mutable
 * and start false.
 */
package com.valvotra.plus.model

import com.tuya.smart.sdk.bean.DeviceBean

data class DeviceInFurniture(
        val device_id: String,
        val device_producer: String,
        val device_type: String,
        var device: DeviceBean?,
        var isEdit : Boolean = false,  // 是否编辑状态
        var isOther : Boolean = false
)
