/*
 * Every call is handed on without change of its own: most go to the one shared
 * TyDeviceCommonManager, the QR-code call goes to TyIpcQRCodeManager, and the three factory
 * methods build a new manager on each call. Token, bind, reset and poll results come back only
 * through the callbacks passed in. The list getters return their answer directly.
 */
package com.tuya.smart.activator.core

import com.tuya.smart.activator.core.api.ITyActiveManager
import com.tuya.smart.activator.core.api.ITyLightningSearchManager
import com.tuya.smart.activator.core.api.ITyLocalNetworkSearchManager
import com.tuya.smart.activator.core.api.TyDeviceActiveService
import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.activator.core.api.callback.ILoopResultCallBack
import com.tuya.smart.activator.core.api.callback.IResultCallBack

/**
 * The TyDeviceActiveService of the module: tokens, lists, binding and reset from
 * TyDeviceCommonManager, the camera QR code from TyIpcQRCodeManager, and a new manager for each
 * activation or search.
 */
class TyDeviceActiveServiceImpl : TyDeviceActiveService() {

    /**
     * Read once when the service is built. Every forwarding method below uses this same object, so
     * calls made through any reference to this service reach one common manager.
     */
    private val mCommonManager = TyDeviceCommonManager.instance

    override fun bindDeviceToHome(homeId: Long, devIds: List<String>, callBack: IResultCallBack) {
        mCommonManager.bindDeviceToHome(homeId, devIds, callBack)
    }

    override fun createIpcQRCodeUrl(ssid: String, pass: String, token: String, callBack: IDataCallBack<String>) {
        TyIpcQRCodeManager.createIpcQRCodeUrl(ssid, pass, token, callBack)
    }

    override fun getDeviceActiveToken(callBack: IDataCallBack<String>) {
        mCommonManager.getDeviceActiveToken(callBack)
    }

    override fun getDeviceActiveTokenViaHomeId(homeId: Long, callBack: IDataCallBack<String>) {
        mCommonManager.getDeviceActiveTokenViaHomeId(homeId, callBack)
    }

    /**
     * The four list getters return synchronously for the given home id, unlike the token, bind and
     * poll calls, which answer later on their callbacks.
     */
    override fun getFreePassDeviceList(homeId: Long): List<String> = mCommonManager.getFreePWDDeviceIds(homeId)

    override fun getGatewayRouterDeviceList(homeId: Long): List<String> = mCommonManager.getGatewayRouterDeviceIds(homeId)

    override fun getLightningDeviceList(homeId: Long): List<String> = mCommonManager.getLightningDeviceIds(homeId)

    override fun getLightningRouterDeviceList(homeId: Long): List<String> = mCommonManager.getLightningRouterDeviceId(homeId)

    /**
     * Repeated querying of the devices activated under the token is left to the common manager;
     * each result or failure arrives on callBack.
     */
    override fun loopQueryActiveResultByToken(token: String, callBack: ILoopResultCallBack) {
        mCommonManager.loopQueryActiveResultByToken(token, callBack)
    }

    /**
     * A new manager is made on every call, so two activations or searches running together share
     * no searcher and no found-device set.
     */
    override fun newTyActiveManager(): ITyActiveManager = TyDeviceActiveManager()

    override fun newTyLightningSearchManager(): ITyLightningSearchManager = TyLightningSearchManager()

    override fun newTyLocalNetworkSearchManager(): ITyLocalNetworkSearchManager = TyLocalNetworkSearchManager()

    override fun removeSubDevice(devId: String) {
        mCommonManager.removeSubDevice(devId)
    }

    override fun resetDevice(tokens: List<String>, devIds: List<String>) {
        // toMutableList copies each list, because resetDevices takes mutable lists; the caller's
        // lists are not handed over or changed.
        mCommonManager.resetDevices(tokens.toMutableList(), devIds.toMutableList())
    }
}
