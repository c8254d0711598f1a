/*
 * Posts a device id to the session-init API and hands the asynchronous JSON reply to the caller's
 * listener.
 */
package com.tuya.smart.transferpeertopeer.business

import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaApiParams

class P2PBusiness : Business() {
    companion object {
        const val API_REQUEST_SESSION_INIT = "tuya.m.rtc.session.init"
    }

    /**
     * 请求P2P会话初始化信息
     */
    fun requestP2PSessionInit(devId: String,
                              listener: ResultListener<JSONObject>) {

        // The second argument is the API version sent with the request.
        val params: ApiParams = ApiParams(API_REQUEST_SESSION_INIT, "1.0")
        params.putPostData("devId", devId)
        params.setSessionRequire(true)
        asyncRequest(params, listener)
    }

}
