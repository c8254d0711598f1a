package com.tuya.smart.activator.core.api.listener

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * Events of one activation started through ITyActiveManager.startActive.
 */
interface ITyDeviceActiveListener {

    /** A device with this id was found. */
    fun onFind(devId: String)

    /** The device with this id is being bound. */
    fun onBind(devId: String)

    fun onActiveSuccess(deviceBean: DeviceBean)

    /**
     * errorBean.canRetry tells whether the user may try again.
     */
    fun onActiveError(errorBean: TyDeviceActiveErrorBean)

    fun onActiveLimited(limitBean: TyDeviceActiveLimitBean)
}
