/*
 * Each method builds version-1.0, session-bound parameters for its API name, adds its post data
 * and sends an asynchronous request through Business. Business parses the answer into the given
 * class and hands it to the listener. resetDevice is the one call that passes no listener, so its
 * Boolean answer reaches no caller.
 */
package com.tuya.smart.activator.core.usecase.business

import com.tuya.smart.activator.core.usecase.bean.CommonDeviceBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaApiParams
import com.tuya.smart.interior.config.bean.ActiveTokenBean
import com.tuya.smart.interior.config.bean.ConfigDevResp
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * The cloud requests of the pairing engine: a token bound to no home, the devices activated with
 * a token, the reset of devices, and the binds of scanned GPRS / NB-IoT devices.
 */
class TyDeviceActiveBusiness : Business() {

    /**
     * Each API name is used by exactly one method below.
     */
    companion object {
        const val API_TOKEN_CREATE = "tuya.m.device.token.create"
        const val API_TOKEN_DEVICES = "tuya.m.device.list.token"
        const val API_DEVICE_RESET = "tuya.m.device.reset"
        const val API_DEVICE_BIND = "tuya.m.device.bind"
        const val API_NB_DEVICE_BIND = "tuya.m.device.nb.bind"
    }

    /**
     * Shared setup: every request in this class is version "1.0" and needs a logged-in session.
     */
    private fun params(apiName: String): TuyaApiParams {
        val params = TuyaApiParams(apiName, "1.0")
        params.setSessionRequire(true)
        return params
    }

    /**
     * Sends no post data, so the token is not tied to any home.
     */
    fun createActiveTokenNoBindHome(listener: ResultListener<ActiveTokenBean>) {
        asyncRequest(params(API_TOKEN_CREATE), ActiveTokenBean::class.java, listener)
    }

    fun queryDevicesByToken(token: String, listener: ResultListener<ConfigDevResp>) {
        val params = params(API_TOKEN_DEVICES)
        params.putPostData("token", token)
        asyncRequest(params, ConfigDevResp::class.java, listener)
    }

    fun resetDevice(tokens: List<String>, devIds: List<String>) {
        val params = params(API_DEVICE_RESET)
        params.putPostData("tokens", tokens)
        params.putPostData("devIds", devIds)
        // javaObjectType gives the boxed java.lang.Boolean class; Boolean::class.java would give
        // the primitive boolean.
        asyncRequest(params, Boolean::class.javaObjectType, null)
    }

    fun deviceBind(
        homeId: Long,
        uuid: String?,
        productKey: String?,
        timeZone: String,
        listener: ResultListener<CommonDeviceBean>
    ) {
        val params = params(API_DEVICE_BIND)
        // The home id goes under the key "gid".
        params.putPostData("gid", homeId)
        params.putPostData("uuid", uuid)
        params.putPostData("productKey", productKey)
        params.putPostData("timeZone", timeZone)
        asyncRequest(params, CommonDeviceBean::class.java, listener)
    }

    /**
     * Unlike deviceBind, this sends no productKey, and the answer is parsed straight into a
     * DeviceBean.
     */
    fun bindNbDevice(
        uuid: String?,
        homeId: Long,
        timeZone: String,
        listener: ResultListener<DeviceBean?>
    ) {
        val params = params(API_NB_DEVICE_BIND)
        params.putPostData("gid", homeId)
        params.putPostData("uuid", uuid)
        params.putPostData("timeZone", timeZone)
        asyncRequest(params, DeviceBean::class.java, listener)
    }
}
