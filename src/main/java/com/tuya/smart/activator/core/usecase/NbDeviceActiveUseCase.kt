/*
 * Binds a narrowband device through a server call and then loads its full record. start sends
 * uuid, homeId and the local time zone to bindNbDevice; on success it queries the returned devId,
 * and the listener receives the queried DeviceBean. Every failure reaches onActiveError with mode
 * NB.
 */
package com.tuya.smart.activator.core.usecase

import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.usecase.business.TyDeviceActiveBusiness
import com.tuya.smart.activator.core.usecase.utils.CommonUtil
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * 窄带设备激活
 */
class NbDeviceActiveUseCase : BaseActiveUseCase() {

    private val mBusiness = TyDeviceActiveBusiness()

    override fun start(builder: TyDeviceActiveBuilder) {
        mBusiness.bindNbDevice(builder.uuid, builder.homeId, CommonUtil.getTimeZone(), object : Business.ResultListener<DeviceBean?> {
            override fun onFailure(response: BusinessResponse?, bean: DeviceBean?, s: String?) {
                // A null response or missing fields become empty strings for the code and message.
                builder.listener.onActiveError(checkErrorBean(response?.errorCode?:"", response?.errorMsg ?:"", TyDeviceActiveModeEnum.NB))
            }

            override fun onSuccess(response: BusinessResponse?, bean: DeviceBean?, s: String?) {
                // A success that carries no bean is still reported as an error, with code "1006".
                if (bean == null) {
                    builder.listener.onActiveError(checkErrorBean("1006", "data is null", TyDeviceActiveModeEnum.NB))
                    return
                }
                // The listener receives the bean from this second lookup, not the one returned by
                // the bind.
                TuyaHomeSdk.getDataInstance().queryDev(bean.devId, object : ITuyaDataCallback<DeviceBean> {
                    override fun onSuccess(deviceBean: DeviceBean) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }

                    override fun onError(errorCode: String?, errorMsg: String?) {
                        builder.listener.onActiveError(checkErrorBean(errorCode?:"", errorMsg?:"", TyDeviceActiveModeEnum.NB))
                    }
                })
            }
        })
    }

    /**
     * Nothing to cancel here, so a bind request already sent still completes and calls the
     * listener.
     */
    override fun stop() {}
}
