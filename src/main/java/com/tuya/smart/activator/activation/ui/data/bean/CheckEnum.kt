package com.tuya.smart.activator.activation.ui.data.bean

/**
 * Tick state of a device row in the activation list.
 */
enum class CheckEnum {
    /**
     * NONE is the default of a new ActivatorBean, distinct from UNCHECKED.
     */
    NONE, CHECK, UNCHECKED
}
