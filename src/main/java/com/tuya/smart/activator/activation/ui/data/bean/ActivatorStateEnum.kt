package com.tuya.smart.activator.activation.ui.data.bean

/**
 * Progress of one device's Wi-Fi activation in the activation list.
 */
enum class ActivatorStateEnum {
    /**
     * NONE is the default of a new ActivatorBean.
     */
    NONE, LOADING, COMPLETE, FAIL
}
