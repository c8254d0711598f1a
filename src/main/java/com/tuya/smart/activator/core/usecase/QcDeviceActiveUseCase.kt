/*
 * Activates a camera device using the SDK camera activator, built from the ssid, password, token
 * and timeout. The error code "1007" carries a JSON array of limit beans in errorMsg; each entry
 * that checkLimitBean accepts is reported as limited with mode QC, and other errors go to
 * onActiveError. Success is forwarded only when checkSuccessBean accepts the bean. mTyActivator
 * keeps the running activator so stop can halt it before clearCache.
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
 * 扫码绑定设备
 */
class QcDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Null until start passes validation; stop before that only runs clearCache.
     */
    private var mTyActivator: ITuyaCameraDevActivator? = null

    override fun start(builder: TyDeviceActiveBuilder) {
        // The ssid and token are required; the password is passed as given.
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(checkErrorBean(TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", TyDeviceActiveModeEnum.QC))
            return
        }
        val cameraBuilder = com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder()
            .setContext(builder.context)
            .setSsid(builder.ssid)
            .setPassword(builder.password)
            .setToken(builder.token)
            .setTimeOut(builder.timeOut)
            .setListener(object : ITuyaSmartCameraActivatorListener {

                override fun onError(errorCode: String, errorMsg: String) {
                    if ("1007" == errorCode) {
                        val errorList = JSON.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)
                        // A null or empty list ends the callback without telling the listener
                        // anything.
                        if (errorList == null || errorList.isEmpty()) {
                            return
                        }
                        // Entries are reported one by one, so a single error can produce several
                        // onActiveLimited calls.
                        errorList.forEach { errorBean ->
                            if (checkLimitBean(errorBean)) {
                                errorBean.mode = TyDeviceActiveModeEnum.QC
                                builder.listener.onActiveLimited(errorBean)
                            }
                        }
                    } else {
                        builder.listener.onActiveError(checkErrorBean(errorCode, errorMsg, TyDeviceActiveModeEnum.QC))
                    }
                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    // A bean rejected by checkSuccessBean is dropped without any callback.
                    if (checkSuccessBean(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }

                // The QR code URL is ignored in this mode.
                override fun onQRCodeSuccess(qrcodeUrl: String) {
                }
            })
        // Stored before start so stop can reach the same activator instance.
        mTyActivator = TuyaHomeSdk.getActivatorInstance().newCameraDevActivator(cameraBuilder)
        mTyActivator?.start()
    }

    override fun stop() {
        mTyActivator?.stop()
        clearCache()
    }

}
