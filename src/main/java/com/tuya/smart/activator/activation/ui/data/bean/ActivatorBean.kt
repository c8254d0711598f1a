package com.tuya.smart.activator.activation.ui.data.bean

import com.tuya.smart.sdk.bean.DeviceBean

/**
 * A device of the activation list with its tick and activation state.
 */
class ActivatorBean(
    var deviceBean: DeviceBean? = null,
    var checkState: CheckEnum = CheckEnum.NONE,
    var activatorState: ActivatorStateEnum = ActivatorStateEnum.NONE
)
