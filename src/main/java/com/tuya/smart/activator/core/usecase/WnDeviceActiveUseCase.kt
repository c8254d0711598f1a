/*
 * Activates a gateway described by the builder's hgwBean. start requires that bean and fetches an
 * activation token for the home when the builder has none; active then builds and starts the SDK
 * gateway activator and maps its callbacks onto the builder's listener. The token fetch is
 * asynchronous, so the stopped flag decides whether a token that arrives late still starts
 * activation. start resets that flag and stop sets it. Limit lists under 1007, success and step
 * events are handled as in the sub-device flow, but tagged WN.
 */
package com.tuya.smart.activator.core.usecase

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.TyDeviceCommonManager
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

class WnDeviceActiveUseCase : BaseActiveUseCase() {

    private var mTyActivator: ITuyaActivator? = null

    override fun start(builder: TyDeviceActiveBuilder) {
        // Reset on every start so that a stop from an earlier run cannot block this run's token
        // callback.
        mStopped = false
        builder.hgwBean?.run {
            // When the builder already has a token, the fetch is skipped and activation starts at
            // once.
            if (TextUtils.isEmpty(builder.token)) {
                TyDeviceCommonManager.instance.getDeviceActiveTokenViaHomeId(
                    builder.homeId,
                    object : IDataCallBack<String> {
                        override fun onError(errorCode: String, errorMessage: String) {
                            // This path does not read mStopped, so a fetch failure that arrives
                            // after stop is still reported as GET_TOKEN_FAILURE with the fetch's
                            // message.
                            builder.listener.onActiveError(
                                checkErrorBean(
                                    TyDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode,
                                    errorMessage,
                                    TyDeviceActiveModeEnum.WN
                                )
                            )
                        }

                        override fun onSuccess(result: String) {
                            if (mStopped) return
                            // The token is written back to the builder because active reads it
                            // from there.
                            builder.token = result
                            active(builder)
                        }
                    })
            } else {
                active(builder)
            }
        } ?: builder.listener.onActiveError(
            checkErrorBean(
                TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                "",
                TyDeviceActiveModeEnum.WN
            )
        )
    }

    /**
     * Expects builder.token to be set, which start ensures either directly or after the fetch.
     * This method does not check mStopped itself.
     */
    internal fun active(builder: TyDeviceActiveBuilder) {
        val builder1: TuyaGwActivatorBuilder = TuyaGwActivatorBuilder()
        builder1.setContext(builder.context)
            .setToken(builder.token)
            .setHgwBean(builder.hgwBean)
            .setTimeOut(builder.timeOut)
            .setListener(object : ITuyaSmartActivatorListener {
                override fun onError(errorCode: String, errorMsg: String) {
                    // error 1007 carries a JSON list of limited devices
                    if ("1007" == errorCode) {
                        val limitBeans =
                            JSON.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)
                        // A null or empty list reports nothing, and every entry accepted by
                        // checkLimitBean gets its own onActiveLimited call tagged WN.
                        limitBeans?.takeIf {
                            it.isNotEmpty()
                        }?.forEach { limitBean ->
                            if (checkLimitBean(limitBean)) {
                                limitBean.mode = TyDeviceActiveModeEnum.WN
                                builder.listener.onActiveLimited(limitBean)
                            }
                        }
                    } else {
                        builder.listener.onActiveError(
                            checkErrorBean(
                                errorCode,
                                errorMsg,
                                TyDeviceActiveModeEnum.WN
                            )
                        )
                    }
                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    if (checkSuccessBean(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }


                override fun onStep(step: String, data: Any) {
                    // Unknown steps are ignored. The casts expect a String for device_find and a
                    // DeviceBean for device_bind_success.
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

        // Assigned only after the token is present, so a stop during the fetch finds it null; the
        // stopped flag keeps the later fetch success from starting activation.
        mTyActivator = TuyaHomeSdk.getActivatorInstance().newGwActivator(builder1)
        mTyActivator?.start()

    }

    override fun stop() {
        // The flag is set before the activator is stopped, so a token that arrives afterwards is
        // discarded in onSuccess.
        mStopped = true
        mTyActivator?.stop()
        clearCache()
    }

}
