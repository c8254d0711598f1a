package com.tuya.smart.activator.core.api

import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.bean.TyLightningSearchItem
import com.tuya.smart.activator.core.api.callback.IDataResponse

/**
 * Searches the lightning network of the given servers; each device found is reported through the
 * response as it arrives.
 */
interface ITyLightningSearchManager {

    /**
     * Starting again resets the duplicate filter, so devices are reported anew.
     */
    fun startSearch(
        serverIds: List<String>,
        searchTimeout: Long,
        activeTimeout: Long,
        response: IDataResponse<SearchDeviceInfoBean>
    )

    fun stopSearch()

    /**
     * Takes the beans the search reported. Null entries are ignored.
     */
    fun cancelActive(items: List<TyLightningSearchItem?>)
}
