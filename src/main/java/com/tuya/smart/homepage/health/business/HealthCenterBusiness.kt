/*
 * Makes three session-bound cloud requests for the health centre entrance: a yes/no entrance
 * check, a lookup of the entrance's product id, and the product info for given ids. Each reply
 * becomes one call on the caller's listener, and errors pass on the response's code and message.
 * The first two share HealthCenterResultListener. The check always reports an empty product id,
 * and the id lookup reports the entrance as present only when an id comes back.
 */
package com.tuya.smart.homepage.health.business

import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaApiParams
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.homepage.health.center.api.business.HealthCenterPanelInfoResultListener
import com.tuya.smart.homepage.health.center.api.business.HealthCenterResultListener
import com.tuya.smart.sdk.bean.ProductBean

/**
 * Cloud calls of the health centre entrance: whether it is shown, its product id and the
 * product's panel info.
 */
class HealthCenterBusiness : Business() {

    companion object {
        const val API_ENTRANCE_CHECK = "tuya.m.health.center.entrance.check"
        const val API_ENTRANCE_PID = "tuya.m.health.center.entrance.pid"
        const val API_PRODUCT_INFO = "tuya.m.product.info.get"
    }

    fun checkHealthCenterEntrance(listener: HealthCenterResultListener) {
        val params = TuyaApiParams(API_ENTRANCE_CHECK, "1.0")
        params.setSessionRequire(true)
        // javaObjectType asks for java.lang.Boolean rather than the primitive, so the result can
        // arrive as null.
        asyncRequest(params, Boolean::class.javaObjectType, object : ResultListener<Boolean> {
            override fun onFailure(response: BusinessResponse?, result: Boolean?, apiName: String?) {
                listener.onError(response?.errorCode, response?.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse?, result: Boolean?, apiName: String?) {
                // A null result counts as false.
                listener.onSuccess(result == true, "")
            }
        })
    }

    fun getHealthCenterEntrancePid(listener: HealthCenterResultListener) {
        val params = TuyaApiParams(API_ENTRANCE_PID, "1.0")
        params.setSessionRequire(true)
        asyncRequest(params, String::class.java, object : ResultListener<String> {
            override fun onFailure(response: BusinessResponse?, result: String?, apiName: String?) {
                listener.onError(response?.errorCode, response?.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse?, result: String?, apiName: String?) {
                // For example, "abc" gives (true, "abc"), while null or "" give (false, "").
                listener.onSuccess(!result.isNullOrEmpty(), result ?: "")
            }
        })
    }

    fun getHealthCenterEntranceInfo(productIds: String, listener: HealthCenterPanelInfoResultListener) {
        val params = TuyaApiParams(API_PRODUCT_INFO, "1.0")
        params.setSessionRequire(true)
        params.putPostData("productIds", productIds)
        asyncRequest(params, JSONObject::class.java, object : ResultListener<JSONObject> {
            override fun onFailure(response: BusinessResponse?, result: JSONObject?, apiName: String?) {
                listener.onError(response?.errorCode, response?.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse?, result: JSONObject?, apiName: String?) {
                val bean = result?.toJavaObject(ProductBean::class.java)
                // Without a body, the listener gets onError with code "-1" instead of onSuccess.
                if (bean != null) listener.onSuccess(bean) else listener.onError("-1", "no product")
            }
        })
    }
}
