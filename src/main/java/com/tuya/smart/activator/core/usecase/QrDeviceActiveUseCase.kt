/*
 * Checks a QR activation request and runs it through the home SDK's QR-code activator, passing the
 * SDK's callbacks on to the caller's listener. start rejects an empty uuid with an
 * INVALID_PARAMETER error in QR mode before anything is built. Otherwise it builds the SDK request
 * with an anonymous listener, then creates and starts the activator. Errors with code 1007 are
 * read as a JSON list of limit beans, other errors pass through checkErrorBean, and two step
 * events become onFind and onBind. stop halts the held activator and then calls clearCache.
 */
package com.tuya.smart.activator.core.usecase

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.builder.TuyaQRCodeActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

class QrDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Set only once start passes validation, so stop finds null here if start was never called or
     * returned early.
     */
    private var mTyActivator: ITuyaActivator? = null

    override fun start(builder: TyDeviceActiveBuilder) {
        if (TextUtils.isEmpty(builder.uuid)) {
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    errorMsg = "", mode = TyDeviceActiveModeEnum.QR
                )
            )
            return
        }
        val tyBuilder = TuyaQRCodeActivatorBuilder()
            .setUuid(builder.uuid)
            .setHomeId(builder.homeId)
            .setContext(builder.context)
            .setTimeOut(builder.timeOut)
            .setListener(object : ITuyaSmartActivatorListener {
                override fun onError(errorCode: String?, errorMsg: String?) {
                    // The constant is on the left, so a null errorCode falls through to the
                    // general error branch.
                    if ("1007" == errorCode) {
                        val limitBeanList = JSON.parseArray(
                            errorMsg,
                            TyDeviceActiveLimitBean::class.java
                        )
                        // parseArray's result may be null, hence the safe call; each bean is
                        // tagged with QR mode and reaches onActiveLimited only if checkLimitBean
                        // accepts it.
                        limitBeanList?.forEach {
                            if (checkLimitBean(it)) {
                                it.mode = TyDeviceActiveModeEnum.QR
                                builder.listener.onActiveLimited(it)
                            }
                        }
                    } else {
                        builder.listener.onActiveError(
                            checkErrorBean(
                                errorCode,
                                errorMsg,
                                TyDeviceActiveModeEnum.QR
                            )
                        )
                    }
                }

                override fun onActiveSuccess(device: DeviceBean) {
                    // A device that checkSuccessBean rejects is dropped without any error
                    // callback.
                    if (checkSuccessBean(device)) {
                        builder.listener.onActiveSuccess(device)
                    }
                }

                override fun onStep(step: String?, data: Any?) {
                    // Steps other than these two are ignored; the casts require data to be a
                    // String for device_find and a DeviceBean for device_bind_success.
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
        mTyActivator = TuyaHomeSdk.getActivatorInstance().newQRCodeDevActivator(tyBuilder)
        mTyActivator?.start()
    }

    override fun stop() {
        mTyActivator?.stop()
        // Runs even when no activator was ever created.
        clearCache()
    }
}
