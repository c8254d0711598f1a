/*
 * Runs access-point activation for one device through the home SDK activator and turns its
 * listener events into calls on the builder's listener. start checks ssid and token, then builds
 * and starts the SDK activator. stop halts the activator and clears the duplicate caches from
 * BaseActiveUseCase, which filter out repeated success and limit reports.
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

class ApDeviceActiveUseCase: BaseActiveUseCase() {

    /**
     * Kept so stop can reach the activator created by the last start. It stays null when
     * validation fails, and then stop only clears the caches.
     */
    private var mTyActivator: ITuyaActivator? = null

    override fun start(builder: TyDeviceActiveBuilder) {
        // A missing ssid or token ends the call with an INVALID_PARAMETER error, and no activator
        // is created. The password is not checked, so an empty one passes.
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.AP
                )
            )
        } else {
            mTyActivator = TuyaHomeSdk.getActivatorInstance()
                .newActivator(
                    ActivatorBuilder()
                        .setSsid(builder.ssid)
                        .setContext(builder.context)
                        .setPassword(builder.password)
                        .setActivatorModel(ActivatorModelEnum.TY_AP)
                        .setTimeOut(builder.timeOut)
                        .setToken(builder.token)
                        .setListener(object : ITuyaSmartActivatorListener {
                            override fun onStep(step: String, data: Any) {
                                // Only these two step names are forwarded; any other step is
                                // ignored. device_find expects a String payload and
                                // device_bind_success expects a DeviceBean, so any other payload
                                // type throws a ClassCastException.
                                when(step) {
                                    "device_find" -> {
                                        builder.listener.onFind(data as String)
                                    }
                                    "device_bind_success" -> {
                                        builder.listener.onBind((data as DeviceBean).devId)
                                    }
                                }
                            }

                            override fun onActiveSuccess(deviceBean: DeviceBean) {
                                // Reports each devId at most once until stop clears the cache, so
                                // a repeated success callback for the same device is dropped.
                                if (checkSuccessBean(deviceBean)) {
                                    builder.listener.onActiveSuccess(deviceBean)
                                }
                            }

                            override fun onError(errorCode: String, errorMsg: String) {
                                // For code 1007 the message is parsed as a JSON array of limit
                                // beans, not shown as text. Each bean is reported at most once per
                                // uuid, or per id when uuid is empty. Beans with neither are
                                // dropped, and a null or empty array reports nothing.
                                if ("1007" == errorCode) {
                                    val list = JSON.parseArray(
                                        errorMsg,
                                        TyDeviceActiveLimitBean::class.java
                                    )
                                    if (!list.isNullOrEmpty()) {
                                        list.forEach { bean ->
                                            if (checkLimitBean(bean)) {
                                                bean.mode = TyDeviceActiveModeEnum.AP
                                                // 找到重复激活的设备
                                                builder.listener.onActiveLimited(bean)
                                            }
                                        }
                                    }
                                } else {
                                    // Every other code is passed on with the SDK's own message and
                                    // the AP mode, with no uuid and with canRetry false.
                                    builder.listener.onActiveError(
                                        checkErrorBean(
                                            errorCode,
                                            errorMsg,
                                            TyDeviceActiveModeEnum.AP
                                        )
                                    )
                                }
                            }

                        })
                )
            mTyActivator?.start()
        }
    }

    override fun stop() {
        mTyActivator?.stop()
        clearCache()
    }
}
