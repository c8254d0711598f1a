/*
 * Asks the cloud API tuya.m.product.info.get, version 1.0, with a session, for the product behind
 * a scanned Bluetooth device, and delivers the parsed TyNewProductInfo to the listener
 * asynchronously.
 */
package com.tuya.smart.activator.bluescan

import android.text.TextUtils
import com.tuya.smart.activator.bluescan.bean.TyNewProductInfo
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.ble.api.ScanDeviceBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaApiParams

class BlueScanBusiness : Business() {
    fun getProductInfo(
        scanDeviceBean: ScanDeviceBean,
        listener: ResultListener<TyNewProductInfo>
    ) {
        val apiParams: TuyaApiParams = TuyaApiParams("tuya.m.product.info.get", "1.0")
        apiParams.setSessionRequire(true)
        // productId is sent only when it is present.
        if (!TextUtils.isEmpty(scanDeviceBean.productId)) {
            apiParams.putPostData("productId", scanDeviceBean.productId)
        }
        // mac and uuid are exclusive: a present mac wins, and the other key is still sent but left
        // blank.
        if (!TextUtils.isEmpty(scanDeviceBean.mac)) {
            apiParams.putPostData("uuid", "")
            apiParams.putPostData("mac", scanDeviceBean.mac)
        } else {
            apiParams.putPostData("uuid", scanDeviceBean.uuid)
            apiParams.putPostData("mac", "")
        }
        asyncRequest(apiParams, TyNewProductInfo::class.java, listener)
    }
}
