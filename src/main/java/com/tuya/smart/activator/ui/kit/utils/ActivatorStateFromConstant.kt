/*
 * Decides whether Bluetooth pairing is offered: each of two pack-config flags falls back to a
 * bundled boolean resource when unset, and the result is true when either flag is true.
 */
package com.tuya.smart.activator.ui.kit.utils

import com.tuya.smart.activator.ui.kit.R
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.tuyapackconfig.PackConfig

object ActivatorStateFromConstant {
    //是否支持蓝牙配网
    fun isSupportBluetooth(): Boolean {
        val isMeshSupportBle = PackConfig.getBoolean(
            "is_need_blemesh_support",
            TuyaSdk.getApplication().resources.getBoolean(R.bool.is_need_blemesh_support)
        )
        val isSupportBle = PackConfig.getBoolean(
            "is_need_ble_support",
            TuyaSdk.getApplication().resources.getBoolean(R.bool.is_need_ble_support)
        )
        return isMeshSupportBle || isSupportBle
    }
}
