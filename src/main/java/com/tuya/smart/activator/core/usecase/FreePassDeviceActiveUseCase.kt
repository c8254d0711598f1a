/*
 * Activates a list of already known devices, given by id, through the SDK's auto-config activator,
 * with no ssid or password. start requires a non-empty devList and a token, builds a
 * TuyaAutoConfigActivatorBuilder with context, ids, token, timeout and a listener, starts the
 * activator and keeps it for stop. Error code "1007" is parsed as a JSON array of limit beans.
 * Each bean passing checkLimitBean is tagged FREE_PASS and sent to onActiveLimited, and any other
 * error goes to onActiveError with a null uuid. Step callbacks are ignored.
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
 * FreePass模式实现类.
 *
 *
 */
internal class FreePassDeviceActiveUseCase : BaseActiveUseCase () {
    /**
     * Null until a valid start. Replaced on each later start.
     */
    private var mTyActivator: ITuyaActivator? = null
    override fun start(builder: TyDeviceActiveBuilder) {
        // Either a null or an empty device list, or a missing token, reports INVALID_PARAMETER and
        // starts nothing.
        if (builder.devList == null || builder.devList.isEmpty() || TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.FREE_PASS,
                    null,
                    false
                )
            )
            return
        }
        val activator = TuyaHomeSdk.getActivatorInstance()
            .newAutoConfigDevActivator(
                TuyaAutoConfigActivatorBuilder().setContext(builder.context)
                    .setDevIds(builder.devList)
                    .setToken(builder.token)
                    .setTimeOut(builder.timeOut)
                    .setListener(object : ITuyaSmartActivatorListener {
                        override fun onError(errorCode: String, errorMsg: String) {
                            // Only this code is read as limited devices. Every other code is
                            // forwarded as a plain error.
                            if ("1007" == errorCode) {
                                val result = JSON.parseArray(
                                    errorMsg,
                                    TyDeviceActiveLimitBean::class.java
                                )
                                // No callback is made when the parsed array is null or empty.
                                if (result != null && !result.isEmpty()) {
                                    for (bean in result) {
                                        // Beans that fail checkLimitBean are skipped silently. The
                                        // rest each produce their own onActiveLimited call.
                                        if (checkLimitBean(bean)) {
                                            bean.mode = TyDeviceActiveModeEnum.FREE_PASS
                                            builder.listener.onActiveLimited(bean)
                                        }
                                    }
                                }
                            } else {
                                builder.listener.onActiveError(
                                    checkErrorBean(
                                        errorCode, errorMsg, TyDeviceActiveModeEnum.FREE_PASS, null,
                                        false
                                    )
                                )
                            }
                        }

                        override fun onActiveSuccess(devResp: DeviceBean) {
                            // A bean rejected by checkSuccessBean produces no callback.
                            if (checkSuccessBean(devResp)) {
                                builder.listener.onActiveSuccess(devResp)
                            }

                        }

                        // Steps and their data are dropped, so onFind and onBind never fire in
                        // this mode.
                        override fun onStep(step: String?, data: Any?) {}
                    })
            )
        // The activator is stored only after start returns.
        activator.start()
        mTyActivator = activator
    }

    /**
     * Also runs clearCache when start never created an activator.
     */
    override fun stop() {
        mTyActivator?.stop()
        clearCache()
    }
}
