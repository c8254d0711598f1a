/*
 * Binds a GPRS device to a home by its uuid, then loads the bound device's full record, and
 * reports through builder.listener in mode GPRS. start sends deviceBind through
 * TyDeviceActiveBusiness with the current time zone. On success the returned devId is passed to
 * queryDev, and only that query's success produces onActiveSuccess. A failure at either step ends
 * in onActiveError. stop does nothing, so a bind or query already sent still calls back.
 */
package com.tuya.smart.activator.core.usecase

import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.usecase.bean.CommonDeviceBean
import com.tuya.smart.activator.core.usecase.business.TyDeviceActiveBusiness
import com.tuya.smart.activator.core.usecase.utils.CommonUtil
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * gprs 配网
 */
class GprsDeviceActiveUseCase: BaseActiveUseCase() {

    private val mBusiness: TyDeviceActiveBusiness = TyDeviceActiveBusiness()

    override fun start(builder: TyDeviceActiveBuilder) {
        mBusiness.deviceBind(builder.homeId, builder.uuid, builder.uuid, CommonUtil.getTimeZone(),
            object : Business.ResultListener<CommonDeviceBean>{
                override fun onFailure(
                    response: BusinessResponse?,
                    bean: CommonDeviceBean?,
                    s: String?
                ) {
                    // Response fields that are missing become empty strings before checkErrorBean
                    // sees them.
                    builder.listener.onActiveError(checkErrorBean(response?.errorCode ?: "", response?.errorMsg ?: "", TyDeviceActiveModeEnum.GPRS))
                }

                override fun onSuccess(
                    response: BusinessResponse?,
                    bean: CommonDeviceBean?,
                    s: String?
                ) {
                    // A successful bind with no body is reported as error 1006 with the message
                    // "data is null", and no query follows.
                    if(bean == null){
                        builder.listener.onActiveError(checkErrorBean("1006", "data is null", TyDeviceActiveModeEnum.GPRS))
                        return
                    }

                    // The query has to wait for the bind, because the devId it needs comes from
                    // the bind result.
                    TuyaHomeSdk.getDataInstance().queryDev(bean.devId, object : ITuyaDataCallback<DeviceBean>{
                        override fun onError(errorCode: String?, errorMsg: String?) {
                            builder.listener.onActiveError(checkErrorBean(errorCode ?: "", errorMsg ?: "", TyDeviceActiveModeEnum.GPRS))
                        }

                        override fun onSuccess(deviceBean: DeviceBean?) {
                            // A null device from the query produces no callback at all.
                            if(deviceBean != null) {
                                builder.listener.onActiveSuccess(deviceBean)
                            }
                        }
                    })
                }
            })
    }

    override fun stop() {

    }
}
