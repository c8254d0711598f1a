/*
 * Activates a sub-device through an existing gateway. start checks that a gateway id is given,
 * builds a sub-device activator for it and starts it, translating the SDK listener's errors,
 * success and step events into calls on the builder's listener. The started activator is kept so
 * stop can halt it before clearing cached state. A stop without a started activator only runs
 * clearCache.
 */
package com.tuya.smart.activator.core.usecase

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

class SubDeviceActiveUseCase : BaseActiveUseCase() {

    private var mTyActivator: ITuyaActivator? = null

    override fun start(builder: TyDeviceActiveBuilder) {
        if (TextUtils.isEmpty(builder.gwId)) {
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.SUB
                )
            )
            return
        }
        // The builder's gwId is passed as setDevId, along with the timeout and a listener created
        // inline.
        val builder1: TuyaGwSubDevActivatorBuilder = TuyaGwSubDevActivatorBuilder()
        builder1.setDevId(builder.gwId)
            .setTimeOut(builder.timeOut)
            .setListener(object : ITuyaSmartActivatorListener {
                override fun onError(errorCode: String, errorMsg: String) {
                    // error 1007 carries a JSON list of limited devices
                    if ("1007" == errorCode) {
                        val limitBeans =
                            JSON.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)
                        // A null or empty parse result reports nothing. Each entry accepted by
                        // checkLimitBean is tagged SUB and sent separately, so one error can
                        // produce several onActiveLimited calls and no onActiveError.
                        limitBeans?.takeIf {
                            it.isNotEmpty()
                        }?.forEach { limitBean ->
                            if (checkLimitBean(limitBean)) {
                                limitBean.mode = TyDeviceActiveModeEnum.SUB
                                builder.listener.onActiveLimited(limitBean)
                            }
                        }
                    } else {
                        builder.listener.onActiveError(
                            checkErrorBean(
                                errorCode,
                                errorMsg,
                                TyDeviceActiveModeEnum.SUB
                            )
                        )
                    }
                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    // Success is forwarded only when checkSuccessBean returns true; otherwise the
                    // call is dropped.
                    if (checkSuccessBean(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }

                override fun onStep(step: String, data: Any) {
                    // Only two step names are acted on and any other is ignored. The casts expect
                    // a String for device_find and a DeviceBean for device_bind_success; any other
                    // type throws ClassCastException.
                    when (step) {
                        "device_find" -> {
                            builder.listener.onFind(data as String)
                        }
                        "device_bind_success" -> {
                            builder.listener.onBind((data as DeviceBean).devId)
                        }
                    }
                }
            })

        mTyActivator =
            TuyaHomeSdk.getActivatorInstance().newTuyaGwActivator().newSubDevActivator(builder1)
        mTyActivator?.start()
    }

    override fun stop() {
        mTyActivator?.stop()
        clearCache()
    }

}
