/*
 * Keeps one discovery run at a time. Starting a run clears what the last run found and which
 * receiver it had. It then fills foundDevices from the shared Bluetooth scan and, for startScan,
 * foundGateways from a local network search. stopScan ends both and forgets the results.
 */
package com.tuya.smart.activator.config.api

import android.app.Activity
import android.os.Bundle
import com.tuya.smart.activator.bluescan.api.OnScanCallback
import com.tuya.smart.activator.bluescan.api.TyBlueScanDeviceManager
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData
import com.tuya.smart.activator.bluescan.ui.api.TuyaBlueScanManager
import com.tuya.smart.activator.core.api.ITyLocalNetworkSearchManager
import com.tuya.smart.activator.core.api.TyDeviceActivator
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.callback.IDataResponse

/**
 * Discovery of the module: a Bluetooth scan (and, for startScan, a gateway search of the local
 * network) kept with its receiver; popResponseView offers the devices found on the Bluetooth scan
 * page.
 */
class TyDeviceDiscoverServiceImpl : TyDeviceDiscoverService() {

    companion object {
        /**
         * Stop delay for the shared scan, in milliseconds: 60 seconds.
         */
        private const val SCAN_TIME_OUT = 60_000L
    }

    private var mResponse: IResponse? = null
    private var mLocalSearcher: ITyLocalNetworkSearchManager? = null
    val foundDevices = ArrayList<TyDiscoverDeviceData>()
    val foundGateways = ArrayList<SearchDeviceInfoBean>()

    private val mScanCallback = object : OnScanCallback {
        override fun deviceFound(data: TyDiscoverDeviceData) {
            // The shared scan reports each address once per scan.
            foundDevices.add(data)
        }
    }

    override fun startOnlyBlueScan(response: IResponse) {
        // Stopping first drops the previous receiver, results and any gateway search, so a new run
        // starts empty.
        stopScan()
        mResponse = response
        TyBlueScanDeviceManager.getInstance().startAllTypeScan(SCAN_TIME_OUT, mScanCallback)
    }

    override fun startScan(response: IResponse) {
        startOnlyBlueScan(response)
        val searcher = TyDeviceActivator.newTyLocalNetworkSearchManager()
        mLocalSearcher = searcher
        searcher.startSearch(object : IDataResponse<SearchDeviceInfoBean> {
            override fun onResponse(data: SearchDeviceInfoBean) {
                foundGateways.add(data)
            }
        })
    }

    override fun stopScan() {
        TyBlueScanDeviceManager.getInstance().stopBlueScan(mScanCallback)
        mLocalSearcher?.stopSearch()
        mLocalSearcher = null
        mResponse = null
        foundDevices.clear()
        foundGateways.clear()
    }

    override fun popResponseView(activity: Activity) {
        // Nothing opens after stopScan or before a start, since the receiver is null then, nor
        // while both lists are empty.
        if (mResponse != null && (foundDevices.isNotEmpty() || foundGateways.isNotEmpty())) {
            TuyaBlueScanManager.startBlueScanPage(activity, Bundle(), null)
        }
    }
}
