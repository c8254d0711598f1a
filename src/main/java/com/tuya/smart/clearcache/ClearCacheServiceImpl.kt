/*
 * Deletes a fixed set of cache folders on a background I/O thread and reports their combined size
 * as text. Sizing and clearing both take their paths from getCacheDir, so both cover the same
 * folders.
 */
package com.tuya.smart.clearcache

import android.content.Context
import android.os.Environment
import com.tuya.smart.android.common.utils.FileUtil
import com.tuya.smart.asynclib.schedulers.ThreadEnv
import com.tuya.smart.clearcache.api.ClearCacheService
import com.syteno.stencil.helper.FileCacheUtil
import java.io.File

class ClearCacheServiceImpl : ClearCacheService() {
    /**
     * Deletes each path in turn on whatever thread calls it; clearCache runs it on the I/O thread.
     */
    private fun doClearCache(mContext: Context) {
        val cacheDir = getCacheDir(mContext)
        for (s in cacheDir) {
            FileUtil.delete(File(s))
        }
    }

    /**
     * Builds five paths on each call: two subfolders of the internal cache path, the deletable
     * cache path, a splash folder under the app's internal directory, and a camera cache folder on
     * external storage.
     */
    private fun getCacheDir(mContext: Context): List<String> {
        val cacheDir = ArrayList<String>()
        cacheDir.add(FileCacheUtil.getInternalCachePath() + "/h5")
        cacheDir.add(FileCacheUtil.getInternalCachePath() + "/i18n")
        cacheDir.add(FileCacheUtil.getDeletableCachePath())
        cacheDir.add(FileCacheUtil.getInternalDirectory(mContext, null).absolutePath + "/splash")
        cacheDir.add(Environment.getExternalStorageDirectory().absolutePath + "/Camera/Cache/")
        return cacheDir
    }

    override fun clearCache(mContext: Context?) {
        // A null context is rejected at once on the caller's thread, before any work is queued.
        if (mContext == null) throw IllegalArgumentException("Context must be a non-null value!!")
        ThreadEnv.io().execute {
            doClearCache(mContext)
        }
    }

    override fun getCacheSize(mContext: Context): String {
        return FileCacheUtil.getTotalSize(getCacheDir(mContext))
    }
}
