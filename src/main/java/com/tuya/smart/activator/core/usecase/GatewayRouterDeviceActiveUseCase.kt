/*
 * Runs gateway-router activation of the devices listed in the builder through the SDK's gateway
 * router activator, in mode GW_ROUTER. start checks devList and token, then builds a
 * TuyaAutoConfigActivatorBuilder whose listener turns SDK callbacks into calls on
 * builder.listener. It then starts the activator and keeps it in mTyActivator, so that stop can
 * halt it before clearing the cache. Errors with code 1007 become one onActiveLimited call per
 * accepted bean, and every other error becomes a single onActiveError.
 */
package com.tuya.smart.activator.core.usecase

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.builder.TuyaAutoConfigActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * 子设备配网，使用 ITuyaActivator 配网
 */
class GatewayRouterDeviceActiveUseCase: BaseActiveUseCase() {

    /**
     * Stays null until start reaches the SDK call, so a stop before that only clears the cache.
     */
    private var mTyActivator: ITuyaActivator? = null

    override fun start(builder: TyDeviceActiveBuilder) {
        // A null or empty devList, or an empty token, fails at once with INVALID_PARAMETER and an
        // empty message. Nothing is started, and mTyActivator keeps whatever it held before.
        if(builder.devList == null || builder.devList.isEmpty() || TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(checkErrorBean(TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                "", TyDeviceActiveModeEnum.GW_ROUTER))
            return
        }

        val tuyaAutoConfigActivatorBuilder = TuyaAutoConfigActivatorBuilder().setContext(builder.context)
            .setDevIds(builder.devList).setToken(builder.token).setTimeOut(builder.timeOut)
            .setListener(object : ITuyaSmartActivatorListener{
                override fun onError(errorCode: String, errorMsg: String) {
                    if("1007" == errorCode) {
                        // For code 1007 the error message text is read as a JSON array of
                        // TyDeviceActiveLimitBean, and a null or empty result produces no callback
                        // at all.
                        val limitBeans = JSON.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)
                        if(limitBeans != null && limitBeans.isNotEmpty()) {
                            for (limitBean in limitBeans) {
                                // Beans that checkLimitBean rejects are dropped silently, and each
                                // accepted bean is tagged GW_ROUTER before it is forwarded.
                                if(checkLimitBean(limitBean)) {
                                    limitBean.mode = TyDeviceActiveModeEnum.GW_ROUTER
                                    builder.listener.onActiveLimited(limitBean)
                                }
                            }
                        }

                    } else {
                        builder.listener.onActiveError(checkErrorBean(errorCode, errorMsg, TyDeviceActiveModeEnum.GW_ROUTER))
                    }

                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    // A success is forwarded only when checkSuccessBean accepts the bean.
                    if(checkSuccessBean(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }

                override fun onStep(step: String, data: Any) {

                }

            })

        val activator = TuyaHomeSdk.getActivatorInstance().newGatewayRouterDevActivator(tuyaAutoConfigActivatorBuilder)
        activator.start()
        mTyActivator = activator
    }

    override fun stop() {
        mTyActivator?.stop()
        clearCache()
    }

}
