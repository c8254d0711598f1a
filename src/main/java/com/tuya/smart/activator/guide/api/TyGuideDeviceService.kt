package com.tuya.smart.activator.guide.api

import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.list.IDeviceLevelCache
import com.tuya.smart.api.service.MicroService

/**
 * The service behind the device category pages, registered with MicroServiceManager under this
 * class's name: the cached category levels and the pairing guide.
 */
abstract class TyGuideDeviceService : MicroService(), IDeviceLevelCache {

    /**
     * Subclasses supply only this lookup; the level caches come through IDeviceLevelCache. The
     * answer arrives via callback.
     */
    abstract fun getGuideInfo(type: Int, callback: IResultResponse<TyGuideInfoBean>)
}
