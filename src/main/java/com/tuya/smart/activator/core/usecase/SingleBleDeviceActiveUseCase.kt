/*
 * Runs Bluetooth activation of a single scanned device. start validates the request, copies the
 * scanned device's details into a BleActivatorBean and passes it to the SDK's BLE activator, then
 * maps the SDK callbacks onto the builder's listener. Two failure codes, an already-bound device
 * and a guest that cannot strongly bind, are reported as limits; every other failure is reported
 * as an error. The uuid saved by start is the only state that stop shares, and stop uses it to
 * cancel the activation.
 */
package com.tuya.smart.activator.core.usecase

import android.text.TextUtils
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.IBleActivatorListener
import com.tuya.smart.sdk.bean.BleActivatorBean
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.android.ble.api.ConfigErrorBean

class SingleBleDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Set from the builder's uuid on every start, even when validation then fails. So a stop after
     * a rejected start still calls stopActivator if that uuid was non-empty.
     */
    private var currentBleUuid: String? = null

    companion object {
        private const val TAG = "SingleBleDeviceActiveUsecase"
    }

    override fun start(builder: TyDeviceActiveBuilder) {
        currentBleUuid = builder.uuid

        if (TextUtils.isEmpty(currentBleUuid) || builder.scanDeviceBean == null) {
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.SINGLE_BLE
                )
            )
            // Nothing is started when the uuid is null or empty or no device was scanned, so no SDK
            // callback follows this error.
            return
        }

        val scanDeviceBean = builder.scanDeviceBean
        // The home and timeout come from the builder and every other field comes from the scanned
        // device, so this uuid is the scanned one rather than currentBleUuid.
        val bleActivatorBean = BleActivatorBean().apply {
            homeId = builder.homeId
            address = scanDeviceBean.address
            deviceType = scanDeviceBean.deviceType
            productId = scanDeviceBean.productId
            uuid = scanDeviceBean.uuid
            // bit 2 of the scan flag marks a shared device
            isShare = (scanDeviceBean.flag shr 2 and 1) == 1
            timeout = builder.timeOut
        }


        TuyaHomeSdk.getActivator().newBleActivator()
            .startActivator(bleActivatorBean, object : IBleActivatorListener {
                override fun onSuccess(bean: DeviceBean?) {
                    // A null bean ends the call without any listener callback, so the caller hears
                    // neither success nor error.
                    bean?.apply {
                        L.d(TAG, "onSuccess: $this")
                        builder.listener.onActiveSuccess(this)
                    }
                }

                override fun onFailure(code: Int, msg: String?, handle: Any?) {
                    L.d(TAG, "onFailure: code = $code  msg = $msg")
                    // A handle of any other type, or a null handle, falls through to the generic
                    // error branch.
                    val bean = handle as? ConfigErrorBean
                    if (bean != null && (TextUtils.equals(
                            bean.errorCode,
                            "DEVICE_ALREADY_BIND"
                        ) || TextUtils.equals(
                            bean.errorCode,
                            "GUEST_NOT_SUPPORT_STRONG_BIND"
                        ))
                    ) {
                        TyDeviceActiveLimitBean().run {
                            errorCode = bean.errorCode
                            errorMsg = bean.errorMsg
                            iconUrl = bean.iconUrl
                            id = bean.devId
                            name = bean.name
                            // The limit carries the builder's uuid, while id, name and icon come
                            // from the SDK's error bean.
                            uuid = builder.uuid
                            mode = TyDeviceActiveModeEnum.SINGLE_BLE
                            builder.listener.onActiveLimited(this)
                            L.d(TAG, "onActiveLimited: $bean")
                        }
                    } else {
                        L.d(
                            TAG,
                            "onActiveError: code = $code  msg = $msg  + uuid = $currentBleUuid"
                        )
                        // The SDK's integer code is passed on as a string together with the uuid,
                        // which the validation error leaves out.
                        builder.listener.onActiveError(
                            checkErrorBean(
                                code.toString(),
                                msg,
                                TyDeviceActiveModeEnum.SINGLE_BLE,
                                currentBleUuid
                            )
                        )
                    }
                }
            })
    }

    override fun stop() {
        L.d(TAG, "stop  uuid = $currentBleUuid")
        if (!TextUtils.isEmpty(currentBleUuid)) {
            // A fresh BLE activator is obtained here, and the stop is addressed by uuid, not
            // through the instance used in start.
            TuyaHomeSdk.getActivator().newBleActivator().stopActivator(currentBleUuid)
        }
    }


}
