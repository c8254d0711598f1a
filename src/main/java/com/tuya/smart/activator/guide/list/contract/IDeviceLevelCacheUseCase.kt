/*
 * Extends IDeviceLevelUseCase with immediate, nullable cache reads, a memory-cache clear and
 * setters for the wifi and cable gateway beans. Its method set matches what
 * DeviceLevelCacheManager calls on its use case.
 */
package com.tuya.smart.activator.guide.list.contract

import com.tuya.smart.activator.guide.api.bean.CategoryLevelOneBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean

interface IDeviceLevelCacheUseCase : IDeviceLevelUseCase {

    fun cleanMemoryCache()
    /**
     * Each getCache* getter has a getMemoryCache* twin that takes the same keys.
     */
    fun getCacheCableGatewayData(): CategoryLevelThirdBean?

    fun getCacheFirstData(): List<CategoryLevelOneBean>?

    fun getCacheSecondData(levelCode: String, type: Int): List<CategoryLevelTwoBean>?

    fun getCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean?

    fun getCacheWifiGatewayData(): CategoryLevelThirdBean?

    fun getMemoryCacheCableGatewayData(): CategoryLevelThirdBean?

    fun getMemoryCacheFirstData(): List<CategoryLevelOneBean>?

    fun getMemoryCacheSecondData(levelCode: String, type: Int): List<CategoryLevelTwoBean>?

    fun getMemoryCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean?

    fun getMemoryCacheWifiGatewayData(): CategoryLevelThirdBean?
    fun setCacheCableGatewayData(bean: CategoryLevelThirdBean)

    /**
     * This setter and setCacheCableGatewayData are the only write methods. Level data can only be
     * read through this contract.
     */
    fun setCacheWifiGatewayData(bean: CategoryLevelThirdBean)
}
