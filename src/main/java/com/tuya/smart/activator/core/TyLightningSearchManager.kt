/*
 * Wraps one SDK lightning searcher, created with the manager, and filters its callbacks so that
 * each device is reported at most once per startSearch. mFound holds the keys already reported and
 * is emptied at the start of each search, so a new search reports the same devices again.
 * stopSearch and cancelActive act on the same searcher that ran the search.
 */
package com.tuya.smart.activator.core

import com.tuya.smart.activator.core.api.ITyLightningSearchManager
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.bean.TyLightningSearchItem
import com.tuya.smart.activator.core.api.callback.IDataResponse
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.api.ILightningSearchListener
import com.tuya.smart.home.sdk.bean.LightningSearchBean

/**
 * Searches the lightning network of the given servers through the SDK's lightning searcher; each
 * device (by mac) is reported once per search.
 */
class TyLightningSearchManager : ITyLightningSearchManager {

    private val mSearcher = TuyaHomeSdk.getActivatorInstance().newLightningSearcher()
    private val mFound = HashSet<String>()

    override fun startSearch(
        serverIds: List<String>,
        searchTimeout: Long,
        activeTimeout: Long,
        response: IDataResponse<SearchDeviceInfoBean>
    ) {
        mFound.clear()
        mSearcher.startSearch(serverIds, searchTimeout, object : ILightningSearchListener {
            override fun onDeviceFind(bean: LightningSearchBean) {
                // The key is the mac, or the uuid when the mac is null; a bean with neither is
                // dropped by the return. add gives false for a key already seen, so a second
                // callback for mac "AA" sends nothing.
                if (mFound.add(bean.mac ?: bean.uuid ?: return)) {
                    response.onResponse(SearchDeviceInfoBean().apply { lightningSearchBean = bean })
                }
            }
        })
    }

    override fun stopSearch() {
        mSearcher.stopSearch()
    }

    override fun cancelActive(items: List<TyLightningSearchItem?>) {
        // Null entries are removed before the list reaches the searcher.
        mSearcher.cancelActive(items.filterNotNull())
    }
}
