/*
 * Runs Lightning activation for the search beans in the builder, and first fetches an activation
 * token by homeId when none is given. start resets mStopped and checks the beans. It then calls
 * active either directly or after getDeviceActiveTokenViaHomeId succeeds, in which case the
 * fetched token is written back into the builder. active builds a TuyaLightningDevActivatorBuilder
 * whose listener maps SDK callbacks onto builder.listener in mode LIGHTNING, starts the activator,
 * and keeps it for stop. stop sets mStopped, halts any stored activator and clears the cache.
 */
package com.tuya.smart.activator.core.usecase

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.TyDeviceCommonManager
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.api.ITuyaLightningActivator
import com.tuya.smart.home.sdk.builder.TuyaLightningDevActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaDevActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * lightning 快连
 */
class LightningDeviceActiveUseCase: BaseActiveUseCase() {

    companion object {
        /**
         * Log tag shared by every L.d call in this class.
         */
        private const val TAG: String = "LightningDeviceActiveUsecase"
    }

    /**
     * Not set until active runs, so it holds nothing new while a token fetch is still pending.
     */
    private var mTyLightningActivator: ITuyaLightningActivator? = null

    override fun start(builder: TyDeviceActiveBuilder) {
        // Cleared first, so that a stop from an earlier run does not block the token callback of
        // this run.
        mStopped = false
        // Null or empty search beans fail with INVALID_PARAMETER before any token request is made.
        if(builder.lightningSearchBeans == null || builder.lightningSearchBeans.isEmpty()) {
            L.d(TAG, "lightningSearchBeans is null")
            builder.listener.onActiveError(checkErrorBean(TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", TyDeviceActiveModeEnum.LIGHTNING))
            return
        }

        if(TextUtils.isEmpty(builder.token)) {
            val mTyDeviceCommonManager = TyDeviceCommonManager.instance
            mTyDeviceCommonManager.getDeviceActiveTokenViaHomeId(builder.homeId, object: IDataCallBack<String>{
                // A token failure is always reported as GET_TOKEN_FAILURE. It keeps the manager's
                // message but not its code, and it is reported even after a stop.
                override fun onError(errorCode: String, errorMessage: String) {
                    builder.listener.onActiveError(checkErrorBean(TyDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode,
                        errorMessage, TyDeviceActiveModeEnum.LIGHTNING))
                }

                override fun onSuccess(result: String) {
                    if (mStopped) return
                    // The fetched token is written into the caller's builder. active reads it from
                    // there, and a later start with the same builder skips the fetch.
                    builder.token = result
                    active(builder)
                }

            })
        } else {
            active(builder)
        }
    }

    private fun active(builder: TyDeviceActiveBuilder) {
        L.d(TAG, "ligtning real active")
        val tuyaDevActivatorBuilder = TuyaLightningDevActivatorBuilder()
            .setLightningSearchBeanList(builder.lightningSearchBeans).setTimeOut(builder.timeOut)
            .setToken(builder.token)
            .setListener(object : ITuyaDevActivatorListener{
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    L.d(TAG, "onActiveSuccess : " + deviceBean.uuid + " + " + deviceBean.name)
                    // A success is forwarded only when checkSuccessBean accepts the bean.
                    if(checkSuccessBean(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }

                override fun onError(errorCode: String, errorMsg: String) {
                    L.d(TAG, "onError : " + errorCode + "  ----- " + errorMsg)
                    // For code 1007, errorMsg carries a JSON array of TyDeviceActiveLimitBean.
                    // Each bean that passes checkLimitBean is tagged LIGHTNING and sent to
                    // onActiveLimited, and a null or empty array sends nothing.
                    if("1007" == errorCode) {
                        val mLimitBeans = JSON.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)
                        if(mLimitBeans != null && mLimitBeans.isNotEmpty()) {
                            for (limitBean in mLimitBeans) {
                                if(checkLimitBean(limitBean)) {
                                    limitBean.mode = TyDeviceActiveModeEnum.LIGHTNING
                                    builder.listener.onActiveLimited(limitBean)
                                }
                            }
                        }

                    } else {
                        // Any other code becomes exactly one onActiveError, tagged LIGHTNING.
                        builder.listener.onActiveError(checkErrorBean(errorCode, errorMsg, TyDeviceActiveModeEnum.LIGHTNING))
                    }

                }
            })

        val activator = TuyaHomeSdk.getActivatorInstance().newLightningActivator()
        // Stored after startActive; when the token is fetched asynchronously, a stop before the
        // fetch returns finds no activator to halt, and the stopped flag keeps the fetch from
        // starting one.
        activator.startActive(tuyaDevActivatorBuilder)
        mTyLightningActivator = activator
    }

    override fun stop() {
        mStopped = true
        mTyLightningActivator?.stopActive()
        clearCache()
    }

}
