/*
 * Each startSearch first stops any earlier search, empties the set of reported gateway ids and
 * registers a listener on a newly made SDK gateway searcher. stopSearch unregisters that listener
 * and drops the searcher. mSearcher is null between a stop and the next start, so calling
 * stopSearch twice does nothing the second time.
 */
package com.tuya.smart.activator.core

import com.tuya.smart.activator.core.api.ITyLocalNetworkSearchManager
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.callback.IDataResponse
import com.tuya.smart.android.hardware.bean.HgwBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.api.IGwSearchListener
import com.tuya.smart.home.sdk.api.ITuyaGwSearcher

/**
 * Searches the local network for gateways through the SDK's gateway searcher; each gateway is
 * reported once per search.
 */
class TyLocalNetworkSearchManager : ITyLocalNetworkSearchManager {

    /**
     * Non-null only while a search started here is registered.
     */
    private var mSearcher: ITuyaGwSearcher? = null
    private val mFound = HashSet<String>()

    override fun startSearch(response: IDataResponse<SearchDeviceInfoBean>) {
        // Unregisters any earlier listener first, so that two listeners never feed the same
        // response.
        stopSearch()
        mFound.clear()
        val searcher = TuyaHomeSdk.getActivatorInstance().newTuyaGwActivator().newSearcher()
        mSearcher = searcher
        searcher.registerGwSearchListener(object : IGwSearchListener {
            override fun onDevFind(hgwBean: HgwBean?) {
                // A null bean or a null gwId is skipped; gwId is the key that keeps a gateway from
                // being reported twice.
                val gwId = hgwBean?.gwId ?: return
                if (mFound.add(gwId)) {
                    response.onResponse(SearchDeviceInfoBean().apply { this.hgwBean = hgwBean })
                }
            }
        })
    }

    override fun stopSearch() {
        mSearcher?.unRegisterGwSearchListener()
        mSearcher = null
    }
}
