/*
 * Exposes device activation as a singleton that forwards every call unchanged to a
 * TyDeviceActiveService looked up from MicroServiceManager. The service is fetched on the first
 * call to any method and reused after that. Callers hold no state of their own here. Results,
 * callbacks and returned managers all come straight from that service.
 */
package com.tuya.smart.activator.core.api

import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.activator.core.api.callback.ILoopResultCallBack
import com.tuya.smart.activator.core.api.callback.IResultCallBack
import com.tuya.smart.api.service.MicroServiceManager

object TyDeviceActivator : ITyActivator {

    /**
     * Lazy, so the lookup by the interface's fully qualified class name runs only on first access.
     * Kotlin's default lazy mode synchronizes that first access, and the same instance then serves
     * all later calls.
     */
    private val mTyDeviceActiveService by lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface<TyDeviceActiveService>(TyDeviceActiveService::class.java.name)
    }

    override fun bindDeviceToHome(homeId: Long, devIds: List<String>, callBack: IResultCallBack) {
        mTyDeviceActiveService.bindDeviceToHome(homeId, devIds, callBack)
    }

    override fun createIpcQRCodeUrl(
        ssid: String,
        pass: String,
        token: String,
        callBack: IDataCallBack<String>
    ) {
        mTyDeviceActiveService.createIpcQRCodeUrl(ssid, pass, token, callBack)
    }

    override fun getDeviceActiveToken(callBack: IDataCallBack<String>) {
        mTyDeviceActiveService.getDeviceActiveToken(callBack)
    }

    override fun getDeviceActiveTokenViaHomeId(homeId: Long, callBack: IDataCallBack<String>) {
        mTyDeviceActiveService.getDeviceActiveTokenViaHomeId(homeId, callBack)
    }

    override fun getFreePassDeviceList(homeId: Long): List<String> {
        return mTyDeviceActiveService.getFreePassDeviceList(homeId)
    }

    override fun getGatewayRouterDeviceList(homeId: Long): List<String> {
        return mTyDeviceActiveService.getGatewayRouterDeviceList(homeId)
    }

    override fun getLightningDeviceList(homeId: Long): List<String> {
        return mTyDeviceActiveService.getLightningDeviceList(homeId)
    }

    override fun getLightningRouterDeviceList(homeId: Long): List<String> {
        return mTyDeviceActiveService.getLightningRouterDeviceList(homeId)
    }

    /**
     * Polling results for the token arrive through the loop callback rather than as a return
     * value.
     */
    override fun loopQueryActiveResultByToken(token: String, callBack: ILoopResultCallBack) {
        mTyDeviceActiveService.loopQueryActiveResultByToken(token, callBack)
    }

    /**
     * Each of these three factory calls returns whatever the service creates. Whether that is a
     * new instance on every call is up to the service.
     */
    override fun newTyActiveManager(): ITyActiveManager {
        return mTyDeviceActiveService.newTyActiveManager()
    }

    override fun newTyLightningSearchManager(): ITyLightningSearchManager {
        return mTyDeviceActiveService.newTyLightningSearchManager()
    }

    override fun newTyLocalNetworkSearchManager(): ITyLocalNetworkSearchManager {
        return mTyDeviceActiveService.newTyLocalNetworkSearchManager()
    }

    override fun removeSubDevice(devId: String) {
        mTyDeviceActiveService.removeSubDevice(devId)
    }

    override fun resetDevice(tokens: List<String>, devIds: List<String>) {
        mTyDeviceActiveService.resetDevice(tokens, devIds)
    }

}
