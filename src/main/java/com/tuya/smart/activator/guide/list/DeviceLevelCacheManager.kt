/*
 * Singleton front for device category data at three levels plus the wifi and cable gateway
 * entries. Every method forwards unchanged to one shared DeviceLevelCacheUseCase, so all callers
 * share that instance and anything it caches. getCache* and getMemoryCache* return at once and may
 * return null. getDeviceLevel* answer later through an IResultResponse callback. Only the two
 * gateway beans can be written directly, through the setters.
 */
package com.tuya.smart.activator.guide.list

import com.tuya.smart.activator.guide.api.bean.CategoryLevelOneBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.list.usercase.DeviceLevelCacheUseCase

object DeviceLevelCacheManager : IDeviceLevelCache {

    /**
     * Built on first use of any method. Kotlin's default lazy is synchronized, so concurrent first
     * calls still create only one instance.
     */
    private val deviceLevelCacheUseCase: DeviceLevelCacheUseCase by lazy {
        DeviceLevelCacheUseCase()
    }

    /**
     * Clearing is done entirely by the use case. This object keeps no cache of its own.
     */
    override fun cleanMemoryCache() {
        deviceLevelCacheUseCase.cleanMemoryCache()
    }

    override fun getCacheCableGatewayData(): CategoryLevelThirdBean?{
        return deviceLevelCacheUseCase.getCacheCableGatewayData()
    }

    override fun getCacheFirstData(): List<CategoryLevelOneBean>? {
        return deviceLevelCacheUseCase.getCacheFirstData()
    }

    /**
     * Second-level data is keyed by the pair levelCode and type. The same code with a different
     * type is a separate lookup.
     */
    override fun getCacheSecondData(levelCode: String, type: Int): List<CategoryLevelTwoBean>? {
        return deviceLevelCacheUseCase.getCacheSecondData(levelCode, type)
    }

    /**
     * Third-level detail is keyed by bizType together with bizValue, matching
     * getDeviceLevelThirdDetailData.
     */
    override fun getCacheThirdDetailData(
        bizType: Int,
        bizValue: String
    ): CategoryLevelThirdBean? {
        return deviceLevelCacheUseCase.getCacheThirdDetailData(bizType, bizValue)
    }

    override fun getCacheWifiGatewayData(): CategoryLevelThirdBean?{
        return deviceLevelCacheUseCase.getCacheWifiGatewayData()
    }

    /**
     * Asynchronous: the list or an error reaches the callback, and this method returns nothing.
     */
    override fun getDeviceLevelFirstData(callback: IResultResponse<List<CategoryLevelOneBean>>) {
        deviceLevelCacheUseCase.getDeviceLevelFirstData(callback)
    }

    override fun getDeviceLevelSecondData(
        levelCode: String,
        type: Int,
        callback: IResultResponse<List<CategoryLevelTwoBean>>
    ) {
        deviceLevelCacheUseCase.getDeviceLevelSecondData(levelCode, type, callback)
    }

    override fun getDeviceLevelThirdDetailData(
        bizType: Int,
        bizValue: String,
        callback: IResultResponse<CategoryLevelThirdBean>
    ) {
        deviceLevelCacheUseCase.getDeviceLevelThirdDetailData(bizType, bizValue, callback)
    }

    override fun getMemoryCacheCableGatewayData(): CategoryLevelThirdBean?{
        return deviceLevelCacheUseCase.getMemoryCacheCableGatewayData()
    }

    override fun getMemoryCacheFirstData(): List<CategoryLevelOneBean>? {
        return deviceLevelCacheUseCase.getMemoryCacheFirstData()
    }

    /**
     * Takes the same keys as getCacheSecondData. A null return means nothing is found for that
     * pair.
     */
    override fun getMemoryCacheSecondData(
        levelCode: String,
        type: Int
    ): List<CategoryLevelTwoBean>? {
        return deviceLevelCacheUseCase.getMemoryCacheSecondData(levelCode, type)
    }

    override fun getMemoryCacheThirdDetailData(
        bizType: Int,
        bizValue: String
    ): CategoryLevelThirdBean? {
        return deviceLevelCacheUseCase.getMemoryCacheThirdDetailData(bizType, bizValue)
    }

    override fun getMemoryCacheWifiGatewayData(): CategoryLevelThirdBean?{
        return deviceLevelCacheUseCase.getMemoryCacheWifiGatewayData()
    }

    /**
     * The bean is handed to the use case as is. Non-null is enforced by the parameter type.
     */
    override fun setCacheCableGatewayData(bean: CategoryLevelThirdBean){
        deviceLevelCacheUseCase.setCacheCableGatewayData(bean)
    }

    override fun setCacheWifiGatewayData(bean: CategoryLevelThirdBean){
        deviceLevelCacheUseCase.setCacheWifiGatewayData(bean)
    }
}
