/*
 * Runs Bluetooth-assisted Wi-Fi activation for one device, identified by its uuid, and reports
 * every outcome through builder.listener. start checks the uuid and ssid and turns a null password
 * into "". It then either uses the token already on the builder or fetches one by home id, and
 * calls active once a token is present. active packs ssid, password and token into a map and hands
 * it to the BLE manager. Its listener sorts failures into limited results or plain errors.
 * currentBleUuid and mStopped are shared between start, the token callback and stop, so stop can
 * cancel a run that is still waiting for its token.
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
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * 配网模式实现类
 *
 */
@Deprecated("plug&play MultModeActivateUseCase replace")
internal class BleWifiDeviceActiveUseCase : BaseActiveUseCase() {
    /**
     * Map keys read by startBleConfig; active puts all three keys even when a value is null.
     */
    companion object {
        private const val SSID = "ssid"
        private const val PASSWORD = "password"
        private const val TOKEN = "token"
    }

    /**
     * Set on every start, even when validation then fails, and never cleared. It tags error beans
     * and tells stop which BLE config to cancel.
     */
    private var currentBleUuid: String? = null

    override fun start(builder: TyDeviceActiveBuilder) {
        // Cleared at the start of each run, so a use case stopped earlier can start again.
        mStopped = false
        currentBleUuid = builder.uuid
        // The ssid and uuid are both required. A failure reports INVALID_PARAMETER with a null
        // uuid and passError false, and nothing is started.
        if (TextUtils.isEmpty(currentBleUuid) || TextUtils.isEmpty(builder.ssid)) {
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.BLE_WIFI,
                    null,
                    false
                )
            )
            return
        }
        // A missing password becomes an empty string, so the params map never carries null for it.
        if (builder.password == null) {
            builder.password = ""
        }
        // With no token on the builder, active runs only from the async callback. With a token, it
        // runs synchronously inside start.
        if (TextUtils.isEmpty(builder.token)) {
            TyDeviceCommonManager.instance.getDeviceActiveTokenViaHomeId(builder.homeId, object : IDataCallBack<String> {
                override fun onSuccess(t: String) {
                    // If stop ran while the token request was pending, the late token is dropped
                    // and no BLE config starts.
                    if (mStopped) return
                    builder.token = t
                    active(builder)
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    builder.listener.onActiveError(
                        checkErrorBean(
                            TyDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode,
                            errorMessage,
                            TyDeviceActiveModeEnum.BLE_WIFI,
                            currentBleUuid,
                            false
                        )
                    )
                }
            })
        } else {
            active(builder)
        }
    }

    /**
     * Performs no checks of its own. Callers must have already ensured a non-empty uuid and ssid
     * and set a token, as start does.
     */
    internal fun active(builder: TyDeviceActiveBuilder) {
        val params = hashMapOf<String, Any?>()
        params[SSID] = builder.ssid
        params[PASSWORD] = builder.password
        params[TOKEN] = builder.token
        TuyaHomeSdk.getBleManager().startBleConfig(builder.homeId, builder.uuid, params,
            object : ITuyaBleConfigListener {
                override fun onFail(code: String, msg: String, handle: Any?) {
                    //当蓝牙配网失败后，判断handle是否为空且类型是否为ConfigErrorBean
                    //需要返回TyDeviceActiveLimitBean相关数据
                    //否则，表示为其他错误，参照TyDeviceActiveErrorCode错误码
                    if (handle != null && handle is ConfigErrorBean &&
                        (TextUtils.equals(handle.errorCode, "DEVICE_ALREADY_BIND")
                                || TextUtils.equals(handle.errorCode, "GUEST_NOT_SUPPORT_STRONG_BIND"))
                    ) {
                        // Device details for the limited result come from the handle, but the uuid
                        // comes from the builder, which matches currentBleUuid.
                        val limitBean = TyDeviceActiveLimitBean()
                        limitBean.errorCode = handle.errorCode
                        limitBean.errorMsg = handle.errorMsg
                        limitBean.iconUrl = handle.iconUrl
                        limitBean.id = handle.devId
                        limitBean.name = handle.name
                        limitBean.uuid = builder.uuid
                        limitBean.mode = TyDeviceActiveModeEnum.BLE_WIFI
                        builder.listener.onActiveLimited(limitBean)
                    } else {
                        //密码错误
                        val passError =
                            TextUtils.equals(code, TyDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode)
                        // passError is true only when the code equals WIFI_PASSWORD_ERROR's
                        // errorCode. For example, a matching code gives true and any other code
                        // gives false. The raw code and msg are passed through unchanged.
                        builder.listener.onActiveError(
                            checkErrorBean(
                                code,
                                msg,
                                TyDeviceActiveModeEnum.BLE_WIFI,
                                currentBleUuid,
                                passError
                            )
                        )
                    }
                }

                override fun onSuccess(mDeviceBean: DeviceBean) {
                    builder.listener.onActiveSuccess(mDeviceBean)
                }
            })
    }

    /**
     * Sets mStopped before cancelling, so a token callback still in flight is ignored. The BLE
     * manager is called only when a uuid was recorded.
     */
    override fun stop() {
        mStopped = true
        if (!TextUtils.isEmpty(currentBleUuid)) {
            TuyaHomeSdk.getBleManager().stopBleConfig(currentBleUuid)
        }
    }
}
