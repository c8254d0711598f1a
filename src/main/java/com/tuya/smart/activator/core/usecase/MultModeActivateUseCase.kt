/*
 * Activates a device over combined BLE and Wi-Fi. start checks the builder, fetches a token for
 * the home when none was supplied, then realActivate passes the scanned device and Wi-Fi
 * credentials to the SDK multi-mode activator. Results reach builder.listener as success, as a
 * limited result for two bind-related error codes, or as an error tagged BLE_WIFI. The uuid field
 * is set in start and reused by error reports and by stop, and mStopped lets stop discard a token
 * that arrives late.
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

/**
 * 同时支持wifi和ble模式的激活
 */
class MultModeActivateUseCase : BaseActiveUseCase() {

    /**
     * Assigned from builder.uuid in start; because it is lateinit, calling stop before start
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var uuid: String

    override fun start(builder: TyDeviceActiveBuilder) {
        // Reset on each start so a use case stopped earlier can run again without its token
        // callback being ignored.
        mStopped = false
        L.d(TAG, "start: $builder")
        uuid = builder.uuid
        // The uuid, ssid and scanned device are required for the BLE plus Wi-Fi path, so missing
        // any reports INVALID_PARAMETER and nothing else runs.
        if (TextUtils.isEmpty(uuid) || TextUtils.isEmpty(builder.ssid) || builder.scanDeviceBean == null) {
            builder.listener.onActiveError(checkErrorBean(TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", TyDeviceActiveModeEnum.BLE_WIFI))
            return
        }
        // A null password becomes an empty string, so the activator bean's pwd is never null.
        if (builder.password == null) {
            builder.password = ""
        }
        // Without a caller-supplied token one is requested for builder.homeId asynchronously, and
        // activation waits for that callback; otherwise activation begins at once.
        if (TextUtils.isEmpty(builder.token)) {
            TyDeviceCommonManager.instance.getDeviceActiveTokenViaHomeId(builder.homeId, object : IDataCallBack<String> {
                override fun onError(errorCode: String, errorMessage: String) {
                    L.d(TAG, "getToken onError: $errorMessage")
                    builder.listener.onActiveError(checkErrorBean(TyDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode, errorMessage, TyDeviceActiveModeEnum.BLE_WIFI, uuid))
                }

                override fun onSuccess(result: String) {
                    // If stop ran while the token request was pending, the result is dropped and
                    // no activation starts.
                    if (mStopped) return
                    // Stored on the builder so realActivate reads it the same way as a token the
                    // caller supplied.
                    builder.token = result
                    L.d(TAG, "getToken onSuccess: $builder")
                    realActivate(builder)
                }

            })
        } else {
            realActivate(builder)
        }

    }

    /**
     * Assumes scanDeviceBean is non-null and the token is set, which start checks first; calling
     * this directly skips those checks.
     */
    fun realActivate(builder: TyDeviceActiveBuilder) {
        val bean = MultiModeActivatorBean().also {
            it.deviceType = builder.scanDeviceBean.deviceType
            it.uuid = builder.scanDeviceBean.uuid
            it.address = builder.scanDeviceBean.address
            it.mac = builder.scanDeviceBean.mac

            it.ssid = builder.ssid
            it.pwd = builder.password
            it.token = builder.token
            it.homeId = builder.homeId

            // Both timeouts are fixed here; builder.timeOut is not used on this path.
            it.phase1Timeout = 60000
            it.timeout = 120000
        }
        // Each call creates a new multi-mode activator; stop creates another one and stops
        // activation by uuid.
        TuyaHomeSdk.getActivator().newMultiModeActivator().startActivator(
            bean, object : IMultiModeActivatorListener {
                override fun onSuccess(deviceBean: DeviceBean?) {
                    L.d(TAG, "onSuccess: deviceBean = $deviceBean")
                    builder.listener.onActiveSuccess(deviceBean!!)
                }

                override fun onFailure(code: Int, msg: String?, handle: Any?) {
                    L.d(TAG, "onFailure: code = $code  msg = $msg")
                    // The safe cast turns any handle that is not a ConfigErrorBean into null,
                    // which sends it down the generic error branch.
                    val errorBean = handle as? ConfigErrorBean
                    if (errorBean != null && (TextUtils.equals(errorBean.errorCode, "DEVICE_ALREADY_BIND") || TextUtils.equals(errorBean.errorCode, "GUEST_NOT_SUPPORT_STRONG_BIND"))) {
                        TyDeviceActiveLimitBean().also {
                            it.errorCode = errorBean.errorCode
                            it.errorMsg = errorBean.errorMsg
                            it.iconUrl = errorBean.iconUrl
                            it.id = errorBean.devId
                            it.name = errorBean.name
                            // The uuid comes from the builder, not from the error bean.
                            it.uuid = builder.uuid
                            it.mode = TyDeviceActiveModeEnum.BLE_WIFI
                            builder.listener.onActiveLimited(it)
                        }
                    } else {
                        // The numeric code is turned into a string and compared with
                        // WIFI_PASSWORD_ERROR so the error bean can flag a wrong password.
                        val isPasswordError = TextUtils.equals(code.toString(), TyDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode)
                        builder.listener.onActiveError(checkErrorBean(code.toString(), msg, TyDeviceActiveModeEnum.BLE_WIFI, uuid, isPasswordError))
                    }
                }
            })
    }

    override fun stop() {
        mStopped = true
        L.d(TAG, "stopMultModeActivator: uuid = $uuid")
        val mTyActivator = TuyaHomeSdk.getActivator().newMultiModeActivator()
        mTyActivator.stopActivator(uuid)
    }

    companion object {
        private const val TAG = "MultModeActivateUseCase"
    }
}
