/*
 * Activates a camera device with only a token: the SDK camera activator is built from the context,
 * token and timeout, with no ssid or password. Its callbacks are handled the same way as in the
 * ssid-based camera flow, but tagged QC_NO_WIFI: the code "1007" errors are parsed as a JSON array
 * of limit beans, and each accepted entry becomes a limited result. Other errors go to
 * onActiveError, and success is gated by checkSuccessBean. stop halts the stored activator and
 * then calls clearCache.
 */
package com.tuya.smart.activator.core.usecase

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator
import com.tuya.smart.sdk.api.ITuyaSmartCameraActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * 仅凭token激活摄像头设备，无需Wi-Fi信息
 */
class QcNoWifiDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Stays null when start rejects the builder, so stop then only clears the cache.
     */
    private var mTyActivator: ITuyaCameraDevActivator? = null


    override fun start(builder: TyDeviceActiveBuilder) {
        // The token is the only required input; without it INVALID_PARAMETER is reported and no
        // activator is created.
        if (TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(checkErrorBean(TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", TyDeviceActiveModeEnum.QC_NO_WIFI))
            return
        }
        val cameraBuilder = com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder()
            .setContext(builder.context)
            .setToken(builder.token)
            .setTimeOut(builder.timeOut)
            .setListener(object : ITuyaSmartCameraActivatorListener {

                override fun onError(errorCode: String, errorMsg: String) {
                    if ("1007" == errorCode) {
                        val errorList = JSON.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)
                        // An empty or unparsable-to-null list means no callback reaches the
                        // listener for this error.
                        if (errorList == null || errorList.isEmpty()) {
                            return
                        }
                        // Each accepted entry gets mode QC_NO_WIFI and its own onActiveLimited
                        // call.
                        errorList.forEach { errorBean ->
                            if (checkLimitBean(errorBean)) {
                                errorBean.mode = TyDeviceActiveModeEnum.QC_NO_WIFI
                                builder.listener.onActiveLimited(errorBean)
                            }
                        }
                    } else {
                        builder.listener.onActiveError(checkErrorBean(errorCode, errorMsg, TyDeviceActiveModeEnum.QC_NO_WIFI))
                    }
                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    // Success is forwarded only for beans accepted by checkSuccessBean; others are
                    // silently ignored.
                    if (checkSuccessBean(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }

                // The QR code URL is not used in this mode.
                override fun onQRCodeSuccess(qrcodeUrl: String) {
                }
            })
        mTyActivator = TuyaHomeSdk.getActivatorInstance().newCameraDevActivator(cameraBuilder)
        mTyActivator?.start()
    }

    override fun stop() {
        // Stops the activator first, then clears cached state.
        mTyActivator?.stop()
        clearCache()
    }

}
