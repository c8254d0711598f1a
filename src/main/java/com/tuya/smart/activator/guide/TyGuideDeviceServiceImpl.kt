/*
 * Implements the guide service by delegation alone: every IDeviceLevelCache call goes to
 * DeviceLevelCacheManager through Kotlin's `by`, and getGuideInfo passes type and callback
 * unchanged to GuideInfoManager, so this class keeps no state of its own.
 */
package com.tuya.smart.activator.guide

import com.tuya.smart.activator.guide.api.TyGuideDeviceService
import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.info.GuideInfoManager
import com.tuya.smart.activator.guide.list.DeviceLevelCacheManager
import com.tuya.smart.activator.guide.list.IDeviceLevelCache

/**
 * TyGuideDeviceService over the module's managers: the category levels from DeviceLevelCacheManager,
 * the guide from GuideInfoManager.
 */
class TyGuideDeviceServiceImpl : TyGuideDeviceService(), IDeviceLevelCache by DeviceLevelCacheManager {

    override fun getGuideInfo(type: Int, callback: IResultResponse<TyGuideInfoBean>) {
        GuideInfoManager.getGuideInfo(type, callback)
    }
}
