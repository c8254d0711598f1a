/*
 * Makes two session-bound cloud requests for one home, the entrance check and the product info
 * lookup, and turns each reply into one call on the caller's listener. Failures pass on the
 * response's error code and message, both of which may be null.
 */
package com.tuya.smart.homepage.energymagager.model

import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaApiParams
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementPanelInfoResultListener
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener
import com.tuya.smart.sdk.bean.ProductBean

/**
 * Cloud calls of the home's energy-management entrance: whether it is shown (with its product
 * id) and the product's panel info.
 */
class EnergyManagementModel : Business() {

    companion object {
        const val API_ENTRANCE = "tuya.m.energy.management.entrance"
        const val API_PRODUCT_INFO = "tuya.m.product.info.get"
    }

    fun checkEnergyManagementEntrance(homeId: Long, listener: EnergyManagementResultListener) {
        val params = TuyaApiParams(API_ENTRANCE, "1.0")
        params.setSessionRequire(true)
        // Sends the home id with the request, so the answer concerns that home.
        params.setGid(homeId)
        asyncRequest(params, JSONObject::class.java, object : ResultListener<JSONObject> {
            override fun onFailure(response: BusinessResponse?, result: JSONObject?, apiName: String?) {
                listener.onError(response?.errorCode, response?.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse?, result: JSONObject?, apiName: String?) {
                // A missing body or missing keys give false and an empty product id. For example,
                // a body of {"entrance":true} with no "pid" yields (true, "").
                listener.onSuccess(result?.getBooleanValue("entrance") == true, result?.getString("pid") ?: "")
            }
        })
    }

    fun getEnergyManagementEntranceInfo(
        homeId: Long, productIds: String, withPanel: Boolean,
        listener: EnergyManagementPanelInfoResultListener
    ) {
        val params = TuyaApiParams(API_PRODUCT_INFO, "1.0")
        params.setSessionRequire(true)
        params.setGid(homeId)
        // productIds is sent exactly as given, with withPanel beside it.
        params.putPostData("productIds", productIds)
        params.putPostData("withPanel", withPanel)
        asyncRequest(params, JSONObject::class.java, object : ResultListener<JSONObject> {
            override fun onFailure(response: BusinessResponse?, result: JSONObject?, apiName: String?) {
                listener.onError(response?.errorCode, response?.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse?, result: JSONObject?, apiName: String?) {
                val bean = result?.toJavaObject(ProductBean::class.java)
                // A success reply with no body still ends in a callback: onError with code "-1".
                if (bean != null) listener.onSuccess(bean) else listener.onError("-1", "no product")
            }
        })
    }
}
