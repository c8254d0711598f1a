/*
 * Device-activation helpers wrap the Tuya home SDK and one shared TyDeviceActiveBusiness, reached
 * through the companion's instance. The home-scoped lookups read SDK device data and return device
 * ids filtered by attribute bits, online state or product category, and each returns an empty list
 * for home id zero. Activation tokens come either from the business object, as region plus token
 * plus secret, or from the SDK for a given home. Result queries and resets cut each token string
 * down to characters 2 to 9 and go through the same business object. Query results are converted
 * into DeviceBean and TyDeviceActiveLimitBean lists.
 */
package com.tuya.smart.activator.core

import android.text.TextUtils

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.activator.core.api.callback.ILoopResultCallBack
import com.tuya.smart.activator.core.api.callback.IResultCallBack
import com.tuya.smart.activator.core.usecase.business.TyDeviceActiveBusiness
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaSmartNetWork
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.interior.config.bean.ActiveTokenBean
import com.tuya.smart.interior.config.bean.ConfigDevResp
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken
import com.tuya.smart.sdk.bean.DeviceBean

class TyDeviceCommonManager {
    companion object {
        /**
         * Bit flags tested against DeviceBean.devAttribute: an attribute of 9 (binary 1001) has
         * both bit 0 and bit 3 set, so an online device with it passes both the free-password
         * filter and the gateway-router filter.
         */
        private const val GW_ROUTER_MASK =   1L shl 3
        private const val FREE_PWD_MASK =   1L shl 0
        /**
         * A home id of zero means no home, and each list query below returns an empty list for it.
         */
        private const val NONE_FAMILY_ID = 0L
        val instance: TyDeviceCommonManager = TyDeviceCommonManager()
    }

    /**
     * One instance serves token creation, result queries and resets.
     */
    private var mTyDeviceActiveBusiness = TyDeviceActiveBusiness()

    /**
     * Acts only when the device is in the SDK's local data cache; the removal outcome goes to
     * empty handlers, so the caller gets no success or failure signal.
     */
    fun removeSubDevice(devId: String) {
        TuyaHomeSdk.getDataInstance().getDeviceBean(devId)?.run {
            val device = TuyaHomeSdk.newDeviceInstance(devId)
            device?.removeDevice(object : IResultCallback {
                override fun onError(code: String, error: String) {

                }

                override fun onSuccess() {
                }
            })
        }
    }

    /**
     * This is inline so that a return inside action exits the calling function; callers return
     * their filled list from inside the lambda and reach their fallback empty list only when
     * homeId is zero.
     */
    private inline fun checkHomeId(homeId: Long, action: () -> Unit) {
        if (homeId != NONE_FAMILY_ID) {
            action.invoke()
        }
    }


    fun getFreePWDDeviceIds(homeId: Long): List<String> {
        checkHomeId(homeId) {
            val deviceList = mutableListOf<String>()
            val homeDeviceList = TuyaHomeSdk.getDataInstance()
                .getHomeDeviceList(homeId)
            if (homeDeviceList?.isNotEmpty() == true) {
                for (dev in homeDeviceList) {
                    val devAttribute = dev.devAttribute
                    // The infix and binds tighter than >, so this reads (devAttribute and
                    // FREE_PWD_MASK) > 0; offline devices are skipped even when the bit is set.
                    if (devAttribute and FREE_PWD_MASK > 0 && dev.isOnline) {
                        deviceList.add(dev.devId)
                    }
                }
                return deviceList
            } else {
                return ArrayList()
            }

        }

        return ArrayList()
    }


    fun getGatewayRouterDeviceIds(homeId: Long): List<String> {
        checkHomeId(homeId) {
            val deviceList = mutableListOf<String>()
            val homeDeviceList = TuyaHomeSdk.getDataInstance()
                .getHomeDeviceList(homeId)
            if (homeDeviceList?.isNotEmpty() == true) {
                for (dev in homeDeviceList) {
                    val devAttribute = dev.devAttribute
                    // Same test as the free-password filter, but on bit 3.
                    if (devAttribute and GW_ROUTER_MASK > 0 && dev.isOnline) {
                        deviceList.add(dev.devId)
                    }
                }
                return deviceList
            } else {
                return ArrayList()
            }

        }

        return ArrayList()
    }

    fun getLightningDeviceIds(homeId: Long): List<String> {
        checkHomeId(homeId) {
            // The SDK list is passed straight through, without the online check that the
            // attribute-based filters apply.
            return TuyaHomeSdk.getActivatorInstance().getSupportLightningActiveDevices(homeId)
        }
        return ArrayList()
    }

    fun getLightningRouterDeviceId(homeId: Long): List<String> {
        checkHomeId(homeId) {
            val deviceList = mutableListOf<String>()
            val supportLightningActiveDevices =
                TuyaHomeSdk.getActivatorInstance().getSupportLightningActiveDevices(homeId)
            supportLightningActiveDevices.forEach {
                // A device missing from the local cache yields a null product, and a null category
                // never equals the literal, so its id is dropped.
                val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(it)
                val productBean = deviceBean?.productBean
                if(productBean?.category.equals("lyqwg")){
                    deviceList.add(it)
                }
            }
            return deviceList
        }
        return ArrayList()
    }

    /**
     * No home-id check happens here, and the SDK outcome is forwarded to callBack unchanged.
     */
    fun bindDeviceToHome(homeId: Long, devIds: List<String>, callBack: IResultCallBack) {
        TuyaHomeSdk.newHomeInstance(homeId)
            .bindNewConfigDevs(devIds, object : IResultCallback {
                override fun onError(errorCode: String, errorMsg: String) {
                    callBack.onError(errorCode, errorMsg)
                }

                override fun onSuccess() {
                    callBack.onSuccess()
                }
            })
    }

    fun getDeviceActiveToken(callBack: IDataCallBack<String>){
        // The string given to callBack is the current network region followed directly by token
        // and secret, with no separator.
        mTyDeviceActiveBusiness?.createActiveTokenNoBindHome(object : Business.ResultListener<ActiveTokenBean>{
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ActiveTokenBean?,
                apiName: String?
            ) {
                // A failure with a null bizResponse, or a success with a null bizResult, calls
                // neither callBack method.
                bizResponse?.run {
                    callBack.onError(
                        errorCode, errorMsg
                    )
                }
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ActiveTokenBean?,
                apiName: String?
            ) {
                bizResult?.run {
                    val tokens = TuyaSmartNetWork.getRegion() + token + secret
                    callBack.onSuccess(tokens)
                }
            }

        })
    }

    fun getDeviceActiveTokenViaHomeId(homeId: Long,callBack: IDataCallBack<String>){
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(
            homeId,
            object : ITuyaActivatorGetToken {
                override fun onSuccess(token: String?) {
                    // A null token, or a null error code or message, produces no callback.
                    token?.run{
                        callBack.onSuccess(this)
                    }
                }

                override fun onFailure(errorCode: String?, errorMsg: String?) {
                   errorCode?.run{
                       errorMsg?.run {
                           callBack.onError(errorCode,errorMsg)
                       }
                   }
                }
            }
        )
    }

    /**
     * Each call sends a single queryDevicesByToken request, so any repetition has to come from the
     * caller.
     */
    fun loopQueryActiveResultByToken(token: String, callBack: ILoopResultCallBack) {
        val tokens = try {
            // Keeps the eight characters at indexes 2 to 9; a token shorter than 10 characters
            // throws, and the method then returns without calling callBack.
            token.substring(2,10)
        }catch (ex:Exception){
            return
        }
        mTyDeviceActiveBusiness?.run {
            queryDevicesByToken(tokens, object : Business.ResultListener<ConfigDevResp> {
                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ConfigDevResp?,
                    apiName: String?
                ) {
                    bizResult?.run {
                        val successBeans = mutableListOf<DeviceBean>()
                        val errorBeans = mutableListOf<TyDeviceActiveLimitBean>()
                        this.successDevices?.run {
                            if (this.isNotEmpty()) {
                                for (bean in this) {
                                    val deviceBean = DeviceBean()
                                    deviceBean.iconUrl = bean.iconUrl
                                    deviceBean.isOnline = bean.isOnline
                                    deviceBean.name = bean.name
                                    deviceBean.uuid = bean.uuid
                                    // A result with a gwId takes it as devId; otherwise the
                                    // entry's own id is used.
                                    if(TextUtils.isEmpty(bean.gwId)){
                                        deviceBean.devId = bean.id
                                    }else{
                                        deviceBean.devId = bean.gwId
                                    }

                                    successBeans.add(deviceBean)
                                }
                            }
                        }

                        this.errorDevices?.run {
                            if (this.isNotEmpty()) {
                                for (bean in this) {
                                    val errorBean = TyDeviceActiveLimitBean()
                                    errorBean.errorCode = bean.errorCode
                                    errorBean.errorMsg = bean.errorMsg
                                    errorBean.iconUrl = bean.iconUrl
                                    errorBean.id = bean.id
                                    errorBean.name = bean.name
                                    errorBean.uuid = bean.uuid
                                    errorBeans.add(errorBean)
                                }
                            }
                        }

                        // Runs even when both lists are empty, as long as bizResult is non-null.
                        callBack.onSuccessResult(successBeans, errorBeans)
                    }

                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ConfigDevResp?,
                    apiName: String?
                ) {

                    bizResponse?.run {
                       callBack.onFailure(errorCode,errorMsg)
                    }
                }
            })
        }

    }

    /**
     * devIds is passed on unchanged; only the tokens are cut to characters 2 to 9.
     */
    fun resetDevices(tokens: MutableList<String>, devIds: MutableList<String>){
        val activeTokens = mutableListOf<String>()
        // A single token shorter than 10 characters aborts the whole reset, including tokens
        // already cut, because the catch returns before resetDevice runs.
        try {
        for(token in tokens){
            val tmpToken = token.substring(2,10)
            if(!TextUtils.isEmpty(tmpToken)){
                activeTokens.add(tmpToken)
            }
        }
        }catch (ex:Exception){
            return
        }
        // An empty tokens list means resetDevice is never called.
        if(activeTokens.isNotEmpty()){
            mTyDeviceActiveBusiness?.resetDevice(activeTokens,devIds)
        }

    }



}
