/*
 * Activates a BLE device through the home SDK's BLE manager, first fetching an activation token
 * from TyDeviceCommonManager when the builder has none. start checks the uuid, gets the token if
 * needed, then calls active. active starts BLE config and maps its failure and success callbacks
 * onto the builder's listener. stop sets mStopped and stops BLE config for the stored uuid, so a
 * token that arrives after stop is discarded.
 */
package com.tuya.smart.activator.core.usecase

import android.text.TextUtils
import com.tuya.smart.activator.core.TyDeviceCommonManager
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener
import com.tuya.smart.android.ble.api.ConfigErrorBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.bean.DeviceBean

class BleCat1DeviceActiveUseCase : BaseActiveUseCase() {

    companion object {
        /**
         * Key under which the token goes into the parameter map passed to startBleConfig.
         */
        private const val TOKEN = "token"
    }

    /**
     * Uuid from the latest start. stop uses it to stop BLE config, and error beans carry it as
     * their id.
     */
    private var currentBleUuid: String? = null

    /**
     * Needs builder.token and builder.uuid to be non-null, which start arranges before calling. A
     * null in either throws at the !! assertions.
     */
    internal fun active(builder: TyDeviceActiveBuilder) {
        val createParams = mutableMapOf<String, Any>().apply {
            put(TOKEN, builder.token!!)
        }
        TuyaHomeSdk.getBleManager().startBleConfig(
            builder.homeId,
            builder.uuid!!,
            createParams,
            object : ITuyaBleConfigListener {

                override fun onFail(code: String, msg: String, handle: Any?) {
                    // Safe cast: a null handle or one of another type yields null, which leads to
                    // the plain error branch.
                    val configErrorBean = handle as? ConfigErrorBean
                    // These two bind-conflict codes become a limit report built from the config
                    // error details, using the builder's uuid and the BLE_CAT1 mode. These reports
                    // skip the checkLimitBean filter.
                    if (configErrorBean != null
                        && (TextUtils.equals(
                            configErrorBean.errorCode,
                            "DEVICE_ALREADY_BIND"
                        )
                                || TextUtils.equals(
                            configErrorBean.errorCode,
                            "GUEST_NOT_SUPPORT_STRONG_BIND"
                        ))
                    ) {
                        val bean = TyDeviceActiveLimitBean().apply {
                            this.errorCode = configErrorBean.errorCode
                            this.errorMsg = configErrorBean.errorMsg
                            this.iconUrl = configErrorBean.iconUrl
                            this.id = configErrorBean.devId
                            this.name = configErrorBean.name
                            this.uuid = builder.uuid
                            this.mode = TyDeviceActiveModeEnum.BLE_CAT1
                        }
                        builder.listener.onActiveLimited(bean)
                    } else {
                        // Only the WIFI_PASSWORD_ERROR code marks the error as retryable; every
                        // other code gives canRetry false.
                        val canRetry =
                            TextUtils.equals(code, TyDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode)
                        builder.listener.onActiveError(
                            checkErrorBean(
                                code, msg, TyDeviceActiveModeEnum.BLE_CAT1, currentBleUuid, canRetry
                            )
                        )
                    }
                }

                override fun onSuccess(deviceBean: DeviceBean) {
                    // Forwarded directly, without going through checkSuccessBean.
                    builder.listener.onActiveSuccess(deviceBean)
                }
            })
    }

    override fun start(builder: TyDeviceActiveBuilder) {
        mStopped = false
        currentBleUuid = builder.uuid
        // An empty or null uuid ends start with INVALID_PARAMETER and nothing is started.
        // currentBleUuid stays empty, so a later stop skips stopBleConfig.
        if (TextUtils.isEmpty(currentBleUuid)) {
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "",
                    TyDeviceActiveModeEnum.BLE_CAT1
                )
            )
        } else {
            if (TextUtils.isEmpty(builder.token)) {
                val ty = TyDeviceCommonManager.instance
                ty.getDeviceActiveTokenViaHomeId(builder.homeId, object : IDataCallBack<String> {
                    // Reported as GET_TOKEN_FAILURE; the manager's message is kept but its code is
                    // replaced.
                    override fun onError(errorCode: String, errorMessage: String) {
                        builder.listener.onActiveError(
                            checkErrorBean(
                                TyDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode, errorMessage,
                                TyDeviceActiveModeEnum.BLE_CAT1, currentBleUuid
                            )
                        )
                    }

                    override fun onSuccess(result: String) {
                        // Drops the token if stop ran while the request was pending. Otherwise the
                        // token is stored on the builder so active can read it.
                        if (mStopped) return
                        builder.token = result
                        active(builder)
                    }
                })
            } else {
                active(builder)
            }
        }
    }

    /**
     * Only stops BLE config when a uuid was given; the token request, if still pending, is not
     * cancelled, but the stopped flag keeps it from starting activation when it returns.
     */
    override fun stop() {
        mStopped = true
        if (!TextUtils.isEmpty(currentBleUuid)) {
            TuyaHomeSdk.getBleManager().stopBleConfig(currentBleUuid)
        }
    }
}
