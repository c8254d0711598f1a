/*
 * The request... methods return nothing, while the getCache... and getMemoryCache... methods
 * return their answer at once and may return null. The level-2 lists are keyed by a level-1 code
 * and a type, and the third-level details by a bizType and a bizValue.
 */
package com.tuya.smart.activator.device.list.contract.model.interfaces

import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean

/**
 * The data of the device category page: the three category levels (requested, or read from the
 * caches) and whether the pairing guide is shown.
 */
interface INDeviceTypeModel {

    fun onDestroy()

    fun requestCategoryLevel1Data()

    /**
     * Looks up the level-2 entries under the given level-1 code and type; the result may be null.
     */
    fun getCacheCategoryLevel2Data(level1Code: String, type: Int): List<CategoryLevelTwoBean>?

    fun getCacheCableGatewayBean(): CategoryLevelThirdBean?

    fun getCacheWifiGatewayBean(): CategoryLevelThirdBean?

    fun getCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean?

    fun cleanMemoryCache()

    /**
     * Memory-cache counterpart of getCacheCategoryLevel2Data, taking the same level-1 code and
     * type.
     */
    fun getMemoryCacheCategoryLevel2Data(level1Code: String, type: Int): List<CategoryLevelTwoBean>?

    fun getMemoryCacheCableGatewayBean(): CategoryLevelThirdBean?

    fun getMemoryCacheWifiGatewayBean(): CategoryLevelThirdBean?

    fun getMemoryCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean?

    fun requestCategoryLevel2Data(level1Code: String, type: Int)

    /**
     * Takes the third-level bean together with the bizType and bizValue that select its detail.
     */
    fun requestCategoryLevel3DataDetail(levelThirdBean: CategoryLevelThirdBean, bizType: Int, bizValue: String)

    fun judgeConfigGuideSecond()
}
