package com.tuya.smart.activator.guide.utils

import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.ui.kit.utils.CacheUtil
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.utils.FileUtil

/**
 * The category cache of the guide, keyed by name: the module's file cache (ui.kit CacheUtil) with
 * the application's context, plus a list parser.
 */
object CacheUtils {

    fun setCacheData(data: Any, key: String) {
        CacheUtil.cacheCategoryData(TuyaSdk.getApplication(), data, key)
    }

    fun <T> parseCacheData(key: String, clazz: Class<T>): T? {
        return CacheUtil.parseCategoryData(TuyaSdk.getApplication(), key, clazz)
    }

    /**
     * Gives null rather than throwing, both when the cache file is not valid and when its text is
     * not a JSON array of clazz.
     */
    fun <T> parseCacheArrayData(key: String, clazz: Class<T>): List<T>? {
        val path = CacheUtil.getCacheFile(TuyaSdk.getApplication(), key)
        // Any state but FILE_STATE_VALID counts as a miss.
        if (CacheUtil.getFileState(path) != CacheUtil.FILE_STATE_VALID) {
            return null
        }
        return try {
            JSON.parseArray(FileUtil.readTxtFile(path), clazz)
        } catch (e: Exception) {
            null
        }
    }
}
