/*
 * Cloud call for a found device's product info. getProductInfo builds a session-bound request to
 * the product info API, and the parsed ProductInfoBean is delivered to the listener
 * asynchronously.
 */
package com.tuya.smart.activator.ui.body.ui.data.business

import com.tuya.smart.activator.ui.kit.bean.ProductInfoBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaApiParams

/**
 * Product info (icon, name) of a device found during pairing, from the cloud.
 */
class ActivatorBusiness : Business() {

    fun getProductInfo(
        productKey: String?,
        gwId: String?,
        uuid: String?,
        listener: ResultListener<ProductInfoBean>
    ) {
        val params = TuyaApiParams(API_PRODUCT_INFO, "1.0")
        params.setSessionRequire(true)
        // Only the ids that are given are sent: a null id is left out of the post data rather than
        // sent empty.
        productKey?.let { params.putPostData("productId", it) }
        gwId?.let { params.putPostData("gwId", it) }
        uuid?.let { params.putPostData("uuid", it) }
        asyncRequest(params, ProductInfoBean::class.java, listener)
    }

    companion object {
        const val API_PRODUCT_INFO = "tuya.m.product.info.get"
    }
}
