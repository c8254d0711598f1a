/*
 * Activates one scanned Bluetooth multi-mode device with the SDK's multi-mode activator. start
 * checks the uuid and, when the builder has no token, fetches an activation token for the home
 * before calling realActivate. realActivate fills a MultiModeActivatorBean from the builder and
 * starts BLE activation. Binding-limit failures go to onActiveLimited, other failures go to
 * onActiveError, and a success goes to onActiveSuccess. The mStopped flag set by stop() keeps a
 * late token from starting activation.
 */
package com.tuya.smart.activator.core.usecase

import android.text.TextUtils
import com.tuya.smart.activator.core.TyDeviceCommonManager
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.android.ble.api.ConfigErrorBean
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.IMultiModeActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.MultiModeActivatorBean

class MultBleModeActivateUseCase : BaseActiveUseCase() {

    companion object {
        private const val TAG = "MultBleModeActivateUseCase"
    }

    private lateinit var uuid: String

    private fun realActivate(tyDeviceActiveBuilder: TyDeviceActiveBuilder) {
        val multiModeActivatorBean = MultiModeActivatorBean()
        // Inside apply the scan bean is the innermost receiver, so these unqualified names resolve
        // to its members before any member of this class.
        tyDeviceActiveBuilder.scanDeviceBean.apply {
            multiModeActivatorBean.deviceType = deviceType
            multiModeActivatorBean.uuid = uuid
            multiModeActivatorBean.address = address
        }
        multiModeActivatorBean.token = tyDeviceActiveBuilder.token
        multiModeActivatorBean.homeId = tyDeviceActiveBuilder.homeId
        multiModeActivatorBean.timeout = 120000

        TuyaHomeSdk.getActivator().newMultiModeActivator()
            .startBleActivator(multiModeActivatorBean, object : IMultiModeActivatorListener {

                override fun onFailure(code: Int, msg: String?, handle: Any?) {
                    L.d(TAG, "onFailure: code = $code  msg = $msg")
                    // handle is inspected only when it is a ConfigErrorBean. A null handle or any
                    // other type goes to the generic error branch.
                    val configErrorBean = handle as? ConfigErrorBean
                    // Already-bound devices and guests without strong-bind support are reported as
                    // a limit rather than an error. The report carries the server's icon, name and
                    // device id.
                    if (configErrorBean != null && (TextUtils.equals(configErrorBean.errorCode, "DEVICE_ALREADY_BIND") ||
                            TextUtils.equals(configErrorBean.errorCode, "GUEST_NOT_SUPPORT_STRONG_BIND"))) {
                        val limitBean = TyDeviceActiveLimitBean()
                        limitBean.apply {
                            errorCode = configErrorBean.errorCode
                            errorMsg = configErrorBean.errorMsg
                            iconUrl = configErrorBean.iconUrl
                            id = configErrorBean.devId
                            name = configErrorBean.name
                            uuid = tyDeviceActiveBuilder.uuid
                            this.mode = TyDeviceActiveModeEnum.MULT_BLE
                        }
                        tyDeviceActiveBuilder.listener.onActiveLimited(limitBean)
                    } else {
                        // The integer code is compared as text, so code 123 matches only if the
                        // WIFI_PASSWORD_ERROR code string is "123". The result flags the error as
                        // a password error.
                        val pswError =
                            TextUtils.equals(code.toString(), TyDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode)
                        tyDeviceActiveBuilder.listener.onActiveError(checkErrorBean(code.toString(), msg, TyDeviceActiveModeEnum.MULT_BLE, uuid, pswError))
                    }
                }

                override fun onSuccess(deviceBean: DeviceBean?) {
                    L.d(TAG, "onSuccess: deviceBean = $deviceBean")
                    tyDeviceActiveBuilder.listener.onActiveSuccess(deviceBean!!)
                }
            })
    }

    override fun start(builder: TyDeviceActiveBuilder) {
        // The flag is cleared on each start, so a stop from an earlier run does not block this
        // one.
        mStopped = false
        L.d(TAG, "start: $builder")
        uuid = builder.uuid
        // An empty uuid is rejected as INVALID_PARAMETER before any token request or activation.
        if (TextUtils.isEmpty(uuid)) {
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.MULT_BLE
                )
            )
            return
        }
        // Without a token, one is fetched for the home first. A builder that already has a token
        // activates at once.
        if (TextUtils.isEmpty(builder.token)) {
            TyDeviceCommonManager.instance.getDeviceActiveTokenViaHomeId(builder.homeId, object : IDataCallBack<String> {
                override fun onSuccess(result: String) {
                    // A token that arrives after stop() has set mStopped is discarded instead of
                    // starting activation.
                    if (mStopped) return
                    // The fetched token is written back onto the builder because realActivate
                    // reads it from there.
                    builder.token = result
                    L.d(TAG, "getToken onSuccess: $builder")
                    realActivate(builder)
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    L.d(TAG, "getToken onError: $errorMessage")
                    builder.listener.onActiveError(
                        checkErrorBean(
                            TyDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode,
                            errorMessage, TyDeviceActiveModeEnum.MULT_BLE, uuid
                        )
                    )
                }
            })
        } else {
            realActivate(builder)
        }
    }

    override fun stop() {
        mStopped = true
        L.d(TAG, "stopMultModeActivator: uuid = $uuid")
        TuyaHomeSdk.getActivator().newMultiModeActivator().stopActivator(uuid)
    }
}
