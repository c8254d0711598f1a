/*
 * Starts an EZ-mode Wi-Fi activation through the SDK's multi activator and maps its callbacks onto
 * builder.listener. start needs an ssid and a token. It builds an ActivatorBuilder with model
 * TY_EZ and keeps the resulting activator so stop can halt it. Error code "1007" carries a JSON
 * array of limit beans. Each bean that passes checkLimitBean is tagged EZ and reported separately,
 * so one error can yield several onActiveLimited calls or none. The two discovery steps are
 * forwarded as onFind and onBind.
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
import com.tuya.smart.sdk.enums.ActivatorModelEnum

/**
 * ez模式实现类
 *
 *
 */
internal class EzDeviceActiveUseCase : BaseActiveUseCase () {
    /**
     * Null until a start passes validation. Each new start replaces it without stopping the
     * previous activator.
     */
    private var mTyActivator: ITuyaActivator? = null
    override fun start(builder: TyDeviceActiveBuilder) {
        // Unlike the BLE-Wi-Fi flow, the token must already be on the builder. The password is not
        // checked and is passed as it stands.
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.EZ,
                    null,
                    false
                )
            )
            return
        }

        val singleActivator =
            ActivatorBuilder().setSsid(builder.ssid)
                .setContext(builder.context)
                .setPassword(builder.password)
                .setActivatorModel(ActivatorModelEnum.TY_EZ)
                .setTimeOut(builder.timeOut)
                .setToken(builder.token)
                .setListener(object : ITuyaSmartActivatorListener {
                    override fun onError(errorCode: String, errorMsg: String) {
                        // For this code errorMsg is parsed as a JSON array of
                        // TyDeviceActiveLimitBean, not shown as text.
                        if ("1007" == errorCode) {
                            val result = JSON.parseArray(
                                errorMsg,
                                TyDeviceActiveLimitBean::class.java
                            )
                            // A null or empty parse result means this error produces no callback
                            // at all.
                            if (result != null && !result.isEmpty()) {
                                for (bean in result) {
                                    // Beans rejected by checkLimitBean are dropped without any
                                    // report.
                                    if (checkLimitBean(bean)) {
                                        bean.mode = TyDeviceActiveModeEnum.EZ
                                        builder.listener.onActiveLimited(bean)
                                    }
                                }
                            }
                        } else {
                            builder.listener.onActiveError(
                                checkErrorBean(
                                    errorCode, errorMsg, TyDeviceActiveModeEnum.EZ, null, false
                                )
                            )
                        }
                    }

                    override fun onActiveSuccess(devResp: DeviceBean) {
                        // Successes that fail checkSuccessBean are swallowed, so the listener
                        // hears nothing for them.
                        if (checkSuccessBean(devResp)) {
                            builder.listener.onActiveSuccess(devResp)
                        }
                    }

                    override fun onStep(step: String, data: Any) {
                        when (step) {
                            "device_find" -> {
                                // data must be a String here, or the cast throws
                                // ClassCastException.
                                builder.listener.onFind(data as String)
                            }
                            "device_bind_success" -> {
                                // data must be a DeviceBean; only its devId reaches the listener.
                                // Any other step is ignored.
                                builder.listener.onBind((data as DeviceBean).devId)
                            }
                            else->{}
                        }
                    }
                })

        // newMultiActivator may return null, hence the safe call. The field is assigned before
        // start, so stop can reach the activator at once.
        val activator = TuyaHomeSdk.getActivatorInstance().newMultiActivator(singleActivator)
        mTyActivator = activator
        activator?.start()
    }

    /**
     * clearCache runs even if no activator was ever created.
     */
    override fun stop() {
        mTyActivator?.stop()
        clearCache()
    }
}
