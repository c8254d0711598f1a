/*
 * Builds a Wi-Fi camera activator from an SSID, a password and a token, asks it for a QR code, and
 * passes the code URL or an error code and message to callBack.
 */
package com.tuya.smart.activator.core

import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaSmartCameraActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

object TyIpcQRCodeManager {
    fun createIpcQRCodeUrl(ssid: String,pass: String,token:String,callBack: IDataCallBack<String>){
        TuyaHomeSdk.getActivatorInstance().newCameraDevActivator(
            TuyaCameraActivatorBuilder()
                .setSsid(ssid)
                .setPassword(pass)
                .setToken(token)
                .setListener(object : ITuyaSmartCameraActivatorListener {
                    override fun onQRCodeSuccess(qrcodeUrl: String) {
                        callBack.onSuccess(qrcodeUrl)
                    }

                    override fun onError(errorCode: String, errorMsg: String) {
                        callBack.onError(errorCode,errorMsg)
                    }

                    // Activation success is ignored, so callBack hears only about the QR URL and
                    // errors.
                    override fun onActiveSuccess(devResp: DeviceBean) {
                    }
                })
        ).createQRCode()
    }
}
