package com.tuya.smart.activator.core.api

import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.callback.IDataResponse

/**
 * Searches the local network for gateways; each one found is reported through the response.
 */
interface ITyLocalNetworkSearchManager {

    /**
     * Starting again ends the previous search first.
     */
    fun startSearch(response: IDataResponse<SearchDeviceInfoBean>)

    fun stopSearch()
}
