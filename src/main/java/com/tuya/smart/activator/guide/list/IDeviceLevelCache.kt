/*
 * Contract that DeviceLevelCacheManager implements for device category data. It pairs nullable,
 * immediate cache reads with callback-based loads for the first, second and third levels, and adds
 * direct setters for the wifi and cable gateway beans. It mirrors IDeviceLevelCacheUseCase but
 * neither extends it nor declares getDeviceLevelDefaultData.
 */
package com.tuya.smart.activator.guide.list

import com.tuya.smart.activator.guide.api.bean.CategoryLevelOneBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse

interface IDeviceLevelCache {

    /**
     * All getters below return nullable types, so callers must handle a missing entry.
     */
    fun cleanMemoryCache()
    fun getCacheCableGatewayData(): CategoryLevelThirdBean?

    fun getCacheFirstData(): List<CategoryLevelOneBean>?

    fun getCacheSecondData(levelCode: String, type: Int): List<CategoryLevelTwoBean>?

    fun getCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean?

    fun getCacheWifiGatewayData(): CategoryLevelThirdBean?

    fun getDeviceLevelFirstData(callback: IResultResponse<List<CategoryLevelOneBean>>)

    /**
     * The result arrives through callback.onSuccess or onError, not as a return value.
     */
    fun getDeviceLevelSecondData(levelCode: String, type: Int, callback: IResultResponse<List<CategoryLevelTwoBean>>)

    /**
     * 获取对应设备的详情
     */
    fun getDeviceLevelThirdDetailData(bizType: Int, bizValue: String, callback: IResultResponse<CategoryLevelThirdBean>)
    /**
     * Each getMemoryCache* method takes the same keys as its getCache* counterpart.
     */
    fun getMemoryCacheCableGatewayData(): CategoryLevelThirdBean?

    fun getMemoryCacheFirstData(): List<CategoryLevelOneBean>?

    fun getMemoryCacheSecondData(levelCode: String, type: Int): List<CategoryLevelTwoBean>?

    fun getMemoryCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean?

    fun getMemoryCacheWifiGatewayData(): CategoryLevelThirdBean?

    fun setCacheCableGatewayData(bean: CategoryLevelThirdBean)

    /**
     * Only the wifi and cable gateway beans have setters here. The level lists have none.
     */
    fun setCacheWifiGatewayData(bean: CategoryLevelThirdBean)
}
