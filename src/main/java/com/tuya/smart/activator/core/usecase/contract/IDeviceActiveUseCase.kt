package com.tuya.smart.activator.core.usecase.contract

import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder

/**
 * One pairing mode: starts the activation the builder describes and stops it.
 */
interface IDeviceActiveUseCase {

    /**
     * May be called again on the same instance after stop, because the manager reuses one instance
     * per mode.
     */
    fun start(builder: TyDeviceActiveBuilder)

    fun stop()
}
