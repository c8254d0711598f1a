/*
 * Declares the contract for clearing cache folders and reporting their size as text.
 */
package com.tuya.smart.clearcache.api

import android.content.Context
import com.tuya.smart.api.service.MicroService

abstract class ClearCacheService : MicroService(){
    abstract fun clearCache(mContext: Context?)

    abstract fun getCacheSize(mContext: Context) : String

}
