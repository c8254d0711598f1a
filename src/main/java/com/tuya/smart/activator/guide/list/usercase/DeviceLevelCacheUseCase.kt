/*
 * Caches the device category tree (level-one list, level-two lists, level-three details) and two
 * default gateway beans in front of DeviceLevelUseCase, both in memory and in CacheUtils storage.
 * The callback getters answer from memory when they can and otherwise fetch through
 * DeviceLevelUseCase. A fetch that succeeds writes memory and storage; a fetch that fails falls
 * back to storage and fills memory from it. The synchronous getCache* methods read memory and then
 * storage, while getMemoryCache* read memory only. Memory entries last until cleanMemoryCache,
 * which leaves storage untouched.
 */
package com.tuya.smart.activator.guide.list.usercase

import com.tuya.smart.activator.guide.api.bean.CategoryLevelOneBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.guide.api.bean.CategoryResultBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.list.contract.IDeviceLevelCacheUseCase
import com.tuya.smart.activator.guide.utils.CacheUtils

class DeviceLevelCacheUseCase : IDeviceLevelCacheUseCase {

    /**
     * Created on first use; every network request of this class goes through it.
     */
    private val deviceLevelUseCase : DeviceLevelUseCase by lazy {
        DeviceLevelUseCase()
    }

    /**
     * Live list handed to callers by getDeviceLevelFirstData and getMemoryCacheFirstData, so the
     * clear calls in the fetch callbacks and in cleanMemoryCache also empty a list a caller still
     * holds. Empty means not loaded.
     */
    private var level1List : ArrayList<CategoryLevelOneBean> = arrayListOf()

    /**
     * Keyed by levelTwoKey, e.g. code "a" with type 2 gives "a_2". The default fetch also writes
     * one entry keyed by the first level-one code alone.
     */
    private var level2Map : HashMap<String, List<CategoryLevelTwoBean>> = hashMapOf()

    /**
     * Keyed by bizValue followed by bizType, e.g. "abc" and 2 give "abc2".
     */
    private var categoryMap : HashMap<String, CategoryLevelThirdBean> = hashMapOf()

    //有线的
    private var cableGateway : CategoryLevelThirdBean? = null

     //wifi的
    private var wifiGateway : CategoryLevelThirdBean? = null

    /**
     * Passes straight through to the network use case without reading or writing any cache.
     */
    override fun getDeviceLevelDefaultData(callback: IResultResponse<CategoryResultBean>) {
        deviceLevelUseCase.getDeviceLevelDefaultData(callback)
    }

    override fun getDeviceLevelFirstData(callback: IResultResponse<List<CategoryLevelOneBean>>) {
        // An empty list counts as a miss, so an empty result is fetched again on every call.
        if (level1List.isNotEmpty()) {
            callback.onSuccess(level1List)
            return
        }
        getDeviceLevelFirstDatas(callback)
    }

    override fun getDeviceLevelSecondData(
        levelCode: String,
        type: Int,
        callback: IResultResponse<List<CategoryLevelTwoBean>>
    ) {
        val list = level2Map[levelTwoKey(levelCode, type)]
        // An empty cached list is also a miss and forces a fetch.
        if (list != null && list.isNotEmpty()) {
            callback.onSuccess(list)
            return
        }
        getDeviceLevelSecondDatas(levelCode, type, callback)
    }

    override fun getDeviceLevelThirdDetailData(
        bizType: Int,
        bizValue: String,
        callback: IResultResponse<CategoryLevelThirdBean>
    ) {
        // Same key as the fetch path builds, so a detail fetched once is served from memory
        // afterwards.
        val key = bizValue + bizType
        val c = categoryMap[key]
        if (c != null) {
            callback.onSuccess(c)
            return
        }
        getDeviceLevelThirdDetailDatas(bizType, bizValue,callback)
    }

    override fun setCacheWifiGatewayData(bean: CategoryLevelThirdBean) {
        wifiGateway = bean
        // Both memory and storage are written, so getCacheWifiGatewayData still finds the bean
        // after cleanMemoryCache.
        CacheUtils.setCacheData(bean, WIFI_GATEWAY_TYPE_DATA)
    }

    override fun setCacheCableGatewayData(bean: CategoryLevelThirdBean) {
        cableGateway = bean
        CacheUtils.setCacheData(bean, CABLE_GATEWAY_TYPE_DATA)
    }

    /**
     * Returns the empty live list, not null, when nothing has been loaded.
     */
    override fun getMemoryCacheFirstData(): List<CategoryLevelOneBean>? {
        return level1List
    }

    override fun getMemoryCacheSecondData(
        levelCode: String,
        type: Int
    ): List<CategoryLevelTwoBean>? {
        return level2Map[levelTwoKey(levelCode, type)]
    }

    override fun getMemoryCacheThirdDetailData(
        bizType: Int,
        bizValue: String
    ): CategoryLevelThirdBean? {
        val key = bizValue + bizType
        return categoryMap[key]
    }


    override fun getMemoryCacheWifiGatewayData(): CategoryLevelThirdBean? {
        return wifiGateway
    }

    override fun getMemoryCacheCableGatewayData(): CategoryLevelThirdBean? {
        return cableGateway
    }

    override fun getCacheFirstData(): List<CategoryLevelOneBean>? {
        if (level1List.isNotEmpty()) {
            return level1List
        }
        // A hit in storage does not fill memory, so each call after a memory miss parses storage
        // again.
        return CacheUtils.parseCacheArrayData(CATEGORY_LEVEL_1, CategoryLevelOneBean::class.java)
    }

    override fun getCacheSecondData(
        levelCode: String,
        type: Int
    ): List<CategoryLevelTwoBean>? {
        val list = level2Map[levelTwoKey(levelCode, type)]
        if (list != null && list.isNotEmpty()) {
            return list
        }
        // Storage key example: code "a" with type 2 reads "category_level_2_a_2".
        val url = CATEGORY_LEVEL_2 + levelTwoKey(levelCode, type)
        return CacheUtils.parseCacheArrayData(url, CategoryLevelTwoBean::class.java)
    }

    override fun getCacheThirdDetailData(
        bizType: Int,
        bizValue: String
    ): CategoryLevelThirdBean? {
        val key = bizValue + bizType
        val c = categoryMap[key]
        if (c != null) {
            return c
        }
        // Storage key example: "abc" with bizType 2 reads "category_level_3_abc2".
        val url = CATEGORY_LEVEL_3 + key
        return CacheUtils.parseCacheData(url, CategoryLevelThirdBean::class.java)
    }

    override fun getCacheWifiGatewayData(): CategoryLevelThirdBean? {
        // Fills lazily from storage. If nothing is stored it stays null, and storage is read again
        // on each call.
        if (wifiGateway == null) {
            wifiGateway = CacheUtils.parseCacheData(
                WIFI_GATEWAY_TYPE_DATA,
                CategoryLevelThirdBean::class.java
            )
        }
        return wifiGateway
    }

    override fun getCacheCableGatewayData(): CategoryLevelThirdBean? {
        if (cableGateway == null) {
            cableGateway = CacheUtils.parseCacheData(
                CABLE_GATEWAY_TYPE_DATA,
                CategoryLevelThirdBean::class.java
            )
        }
        return cableGateway
    }

    /**
     * Clears memory only. Storage entries remain, so the getCache* methods and the fetch-failure
     * fallbacks still find them.
     */
    override fun cleanMemoryCache() {
        level1List.clear()
        level2Map.clear()
        categoryMap.clear()
        cableGateway = null
        wifiGateway = null
    }

    private fun getDeviceLevelThirdDetailDatas(
        type: Int,
        bizValue: String,
        callback: IResultResponse<CategoryLevelThirdBean>
    ) {
        deviceLevelUseCase.getDeviceLevelThirdDetailData(type, bizValue,
            object : IResultResponse<CategoryLevelThirdBean> {
                // On network failure it tries storage under the same key, and the original error
                // reaches the caller only when storage is empty too.
                override fun onError(errorMessage: String, errorCode: String) {
                    //兜底从本地获取
                    val key = bizValue + type
                    val parseCacheData = CacheUtils.parseCacheData(
                        CATEGORY_LEVEL_3 + key,
                        CategoryLevelThirdBean::class.java
                    )
                    if (parseCacheData != null) {
                        categoryMap[key] = parseCacheData
                        callback.onSuccess(parseCacheData)
                    } else {
                        callback.onError(errorMessage, errorCode)
                    }
                }

                override fun onSuccess(result: CategoryLevelThirdBean?) {
                    // A null body is reported as an error without consulting storage.
                    if (result == null) {
                        callback.onError("data is null", "")
                        return
                    }
                    val key = bizValue + type
                    categoryMap[key] = result
                    CacheUtils.setCacheData(result, CATEGORY_LEVEL_3 + key)
                    callback.onSuccess(result)
                }
            }
        )
    }

    private fun getDeviceLevelSecondDatas(
        levelCode: String,
        type: Int,
        callback: IResultResponse<List<CategoryLevelTwoBean>>
    ) {
        deviceLevelUseCase.getDeviceLevelSecondData(levelCode, type,
            object : IResultResponse<List<CategoryLevelTwoBean>> {
                // Falls back to storage. A stored empty list is accepted here, cached and
                // returned, though the memory check treats it as a miss next time.
                override fun onError(errorMessage: String, errorCode: String) {
                    //兜底从本地获取
                    val url = CATEGORY_LEVEL_2 + levelTwoKey(levelCode, type)
                    val list = CacheUtils.parseCacheArrayData(
                        url,
                        CategoryLevelTwoBean::class.java
                    )
                    if (list != null) {
                        level2Map[levelTwoKey(levelCode, type)] = list
                        callback.onSuccess(list)

                    } else {
                        callback.onError(errorMessage, errorCode)
                    }
                }

                override fun onSuccess(result: List<CategoryLevelTwoBean>?) {
                    // Null or empty bodies become errors and touch neither storage nor memory.
                    if (result == null || result.isEmpty()) {
                        callback.onError("data is null", "")
                        return
                    }
                    level2Map[levelTwoKey(levelCode, type)] = result
                    CacheUtils.setCacheData(
                        result,
                        CATEGORY_LEVEL_2 + levelTwoKey(levelCode, type)
                    )
                    callback.onSuccess(result)
                }
            }
        )
    }

    /**
     * Level one comes from the default request. That request also carries a default level-two list
     * and gateway beans, which are cached here as side effects.
     */
    private fun getDeviceLevelFirstDatas(callback: IResultResponse<List<CategoryLevelOneBean>>) {
        deviceLevelUseCase.getDeviceLevelDefaultData(object : IResultResponse<CategoryResultBean> {
            override fun onError(errorMessage: String, errorCode: String) {
                //兜底从本地获取
                val list = CacheUtils.parseCacheArrayData(
                    CATEGORY_LEVEL_1,
                    CategoryLevelOneBean::class.java
                )
                if (list == null) {
                    callback.onError(errorMessage, errorCode)
                } else {
                    // The old list object is cleared before it is replaced. If storage yields a
                    // List that is not an ArrayList, memory and the callback get an empty list.
                    level1List.clear()
                    level1List = list as? ArrayList<CategoryLevelOneBean> ?: arrayListOf()
                    callback.onSuccess(level1List)
                }
            }

            override fun onSuccess(result: CategoryResultBean?) {
                // All four parts must be present; otherwise nothing is cached and storage is not
                // consulted.
                if (result == null || result.level1List == null || result.defaultLevel2List == null || result.defaultWglist == null) {
                    callback.onError("data is null", "")
                    return
                }
                // Refills the existing list in place rather than replacing it.
                level1List.clear()
                level1List.addAll(result.level1List!!)
                CacheUtils.setCacheData(level1List, CATEGORY_LEVEL_1)
                // The default level-two list is filed under the first level-one code alone, with
                // no type suffix, in both memory and storage.
                if (level1List.size > 0) {
                    val pairListBean = level1List[0]
                    val levelCode = pairListBean.level1Code
                    level2Map[levelCode] = result.defaultLevel2List!!
                    CacheUtils.setCacheData(
                        result.defaultLevel2List!!,
                        CATEGORY_LEVEL_2 + levelCode
                    )
                }

                // Each bean whose first link mode equals 8 becomes the cable gateway, and any
                // other bean becomes the wifi gateway. A later bean of the same kind replaces an
                // earlier one, and a kind absent from the list keeps its previous value.
                result.defaultWglist?.forEach { bean ->
                    if (bean.linkModes.isNotEmpty() && bean.linkModes[0].linkMode == 8) {
                        cableGateway = bean
                    } else {
                        wifiGateway = bean
                    }
                }
                cableGateway?.let {
                    CacheUtils.setCacheData(it, CABLE_GATEWAY_TYPE_DATA)
                }
                wifiGateway?.let {
                    CacheUtils.setCacheData(it, WIFI_GATEWAY_TYPE_DATA)
                }
                callback.onSuccess(level1List)
            }
        })
    }

    companion object {
        private const val CATEGORY_LEVEL_1 = "category_level_1"
        // the level code is appended directly to these prefixes; level two appends levelTwoKey
        private const val CATEGORY_LEVEL_2 = "category_level_2_"
        private const val CATEGORY_LEVEL_3 = "category_level_3_"
        private const val CABLE_GATEWAY_TYPE_DATA = "cable_gateway_type"
        private const val WIFI_GATEWAY_TYPE_DATA = "wifi_gateway_type"

        /** Memory and storage key of a level-two list: the type selects the list as well as the code. */
        private fun levelTwoKey(levelCode: String, type: Int) = levelCode + "_" + type
    }
}
