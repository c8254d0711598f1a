/*
 * The token, bind, QR-code and poll calls return nothing and report through IDataCallBack,
 * IResultCallBack or ILoopResultCallBack, while the four list getters return their ids directly.
 * The new...Manager methods hand out managers that each run one activation or one search.
 */
package com.tuya.smart.activator.core.api

import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.activator.core.api.callback.ILoopResultCallBack
import com.tuya.smart.activator.core.api.callback.IResultCallBack

/**
 * Device activation (pairing) API: tokens, candidate device lists, binding, reset and the managers
 * that run one activation or search. TyDeviceActivator is the entry point.
 */
interface ITyActivator {

    fun bindDeviceToHome(homeId: Long, devIds: List<String>, callBack: IResultCallBack)

    /**
     * Takes the Wi-Fi ssid, password and activation token; the resulting url string arrives on
     * callBack.onSuccess.
     */
    fun createIpcQRCodeUrl(ssid: String, pass: String, token: String, callBack: IDataCallBack<String>)

    fun getDeviceActiveToken(callBack: IDataCallBack<String>)

    /**
     * Like getDeviceActiveToken, but for the home whose id is given.
     */
    fun getDeviceActiveTokenViaHomeId(homeId: Long, callBack: IDataCallBack<String>)

    fun getFreePassDeviceList(homeId: Long): List<String>

    fun getGatewayRouterDeviceList(homeId: Long): List<String>

    fun getLightningDeviceList(homeId: Long): List<String>

    fun getLightningRouterDeviceList(homeId: Long): List<String>

    /**
     * Each query reports the devices bound and refused so far, or a failure with code and message.
     */
    fun loopQueryActiveResultByToken(token: String, callBack: ILoopResultCallBack)

    fun newTyActiveManager(): ITyActiveManager

    fun newTyLightningSearchManager(): ITyLightningSearchManager

    fun newTyLocalNetworkSearchManager(): ITyLocalNetworkSearchManager

    fun removeSubDevice(devId: String)

    /**
     * Sends the tokens and device ids together in one reset; no result is reported to the caller.
     */
    fun resetDevice(tokens: List<String>, devIds: List<String>)
}
