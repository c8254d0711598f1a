/*
 * Runs EZ-style Wi-Fi configuration through the SDK's EZ Wi-Fi config activator, without setting
 * an activator model, and reports results on builder.listener. start requires an ssid and a token,
 * builds the activator with a listener, starts it and then stores it for stop. Error code "1007"
 * is parsed as a JSON array of limit beans. Each bean passing checkLimitBean is tagged EZ_NO_BIND
 * and reported on its own, and any other error becomes one onActiveError. Progress steps are
 * ignored, so onFind and onBind are never called.
 */
package com.tuya.smart.activator.core.usecase

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.builder.ActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * 不绑定的ez模式实现类
 *
 */
internal class EzNoBindDeviceActiveUseCase : BaseActiveUseCase () {
    /**
     * Holds the running activator for stop. It stays null if validation fails.
     */
    private var mTyActivator: ITuyaActivator? = null
    override fun start(builder: TyDeviceActiveBuilder) {
        // A missing ssid or token fails fast with INVALID_PARAMETER. The password may be null or
        // empty.
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.EZ_NO_BIND,
                    null,
                    false
                )
            )
            return
        }

        val activator = TuyaHomeSdk.getActivatorInstance()
            .newEZWifiConfigDevActivator(
                ActivatorBuilder().setSsid(builder.ssid)
                    .setContext(builder.context)
                    .setPassword(builder.password)
                    .setTimeOut(builder.timeOut)
                    .setToken(builder.token)
                    .setListener(object : ITuyaSmartActivatorListener {
                        override fun onError(errorCode: String, errorMsg: String) {
                            // Only this code is treated as a list of limited devices. Its message
                            // is parsed as JSON.
                            if ("1007" == errorCode) {
                                val result = JSON.parseArray(
                                    errorMsg,
                                    TyDeviceActiveLimitBean::class.java
                                )
                                // An empty or unparseable result reports nothing.
                                if (result != null && !result.isEmpty()) {
                                    for (bean in result) {
                                        // Each passing bean triggers its own onActiveLimited call,
                                        // so several devices give several calls.
                                        if (checkLimitBean(bean)) {
                                            bean.mode = TyDeviceActiveModeEnum.EZ_NO_BIND
                                            builder.listener.onActiveLimited(bean)
                                        }
                                    }
                                }
                            } else {
                                builder.listener.onActiveError(
                                    checkErrorBean(
                                        errorCode, errorMsg, TyDeviceActiveModeEnum.EZ_NO_BIND,
                                        null, false
                                    )
                                )
                            }
                        }

                        override fun onActiveSuccess(devResp: DeviceBean) {
                            // Success reaches the listener only when checkSuccessBean accepts the
                            // bean.
                            if (checkSuccessBean(devResp)) {
                                builder.listener.onActiveSuccess(devResp)
                            }
                        }

                        override fun onStep(step: String, data: Any) {

                        }
                    })
            )
        // The activator is started before being stored, so a stop issued before start returns
        // finds the field still holding its earlier value.
        activator.start()
        mTyActivator = activator
    }

    /**
     * Safe when start never ran or failed validation; only clearCache then takes effect.
     */
    override fun stop() {
        mTyActivator?.stop()
        clearCache()
    }
}
