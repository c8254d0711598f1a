/*
 * Activates a batch of scanned Bluetooth mesh sub-devices in a home. start checks the scan list
 * and prepares a TuyaBlueMeshActivatorBuilder with a size-based timeout and an error-mapping
 * listener. It then asks MeshNetBizUseCase for the home's mesh. Only when that mesh arrives is the
 * mesh bean set and the activator created, stored and started. stop works on that stored
 * activator, and every result goes to the builder's listener.
 */
package com.tuya.smart.activator.core.usecase

import android.text.TextUtils
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.listener.ITyMeshDeviceActiveListener
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator
import com.tuya.smart.sdk.bean.BlueMeshBean
import com.tuya.smart.sdk.bean.DeviceBean

class MeshSubDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * This field is set only inside the mesh lookup's success callback. The listener's "103"
     * branch and stop() both reach it through a safe call.
     */
    private var mTyBlueMeshActivator: ITuyaBlueMeshActivator? = null

    override fun start(builder: TyDeviceActiveBuilder) {
        val meshSearchDeviceBeans = builder.meshSearchBeans
        // A null or empty scan list is reported as INVALID_PARAMETER, and nothing else runs.
        if (meshSearchDeviceBeans.isNullOrEmpty()) {
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", TyDeviceActiveModeEnum.MESH_SUB
                )
            )
            return
        }
        //默认 100 ；大于5个，每增加一个，设置时间增加15
        val timeout = if (meshSearchDeviceBeans.size > 5) {
            100 + (meshSearchDeviceBeans.size - 5) * 15
        } else 100
        val tyBlueMeshActivatorBuilder = TuyaBlueMeshActivatorBuilder()
            .setSearchDeviceBeans(meshSearchDeviceBeans)
            .setVersion("1.0")
            .setTimeOut(timeout)
            .setTuyaBlueMeshActivatorListener(object : ITuyaBlueMeshActivatorListener {
                override fun onError(mac: String, errorCode: String, errorMsg: String) {
                    val errorBean = TyDeviceActiveErrorBean()
                    errorBean.id = mac
                    errorBean.errMsg = errorMsg
                    errorBean.mode = TyDeviceActiveModeEnum.MESH_SUB
                    // Code "103" stops the whole activator and is mapped to
                    // BUSINESS_NETWORK_ERROR. It is reported even when mac is empty.
                    if (errorCode == "103") {
                        mTyBlueMeshActivator?.stopActivator()
                        errorBean.errCode = TyDeviceActiveErrorCode.BUSINESS_NETWORK_ERROR.errorCode
                    } else {
                        // Any other error that comes without a device mac is dropped without
                        // notifying the listener.
                        if (TextUtils.isEmpty(mac)) return
                        // Code "20019" is mapped to MESH_FAILURE_CAN_RETRY with canRetry set, and
                        // any other code is passed through as it is.
                        if (errorCode == "20019") {
                            errorBean.errCode =
                                TyDeviceActiveErrorCode.MESH_FAILURE_CAN_RETRY.errorCode
                            errorBean.canRetry = true
                        } else {
                            errorBean.errCode = errorCode
                        }
                    }
                    builder.listener.onActiveError(errorBean)
                }

                // onFinish is only forwarded if the builder's listener implements
                // ITyMeshDeviceActiveListener.
                override fun onFinish() {
                    (builder.listener as? ITyMeshDeviceActiveListener)?.onFinish()
                }

                override fun onSuccess(mac: String, deviceBean: DeviceBean) {
                    builder.listener.onActiveSuccess(deviceBean)
                }
            })
        // The mesh is resolved asynchronously. If the lookup fails, the error is wrapped by
        // checkErrorBean and no activator is created.
        MeshNetBizUseCase.queryAndCreateMeshNetwork(builder.homeId, object : IDataCallBack<BlueMeshBean> {
            override fun onSuccess(result: BlueMeshBean) {
                //stop the mesh client before activating
                TuyaHomeSdk.getTuyaBlueMeshClient().stopClient();
                // The mesh bean is the last builder setting, and it must be in place before
                // newActivator builds from the builder.
                tyBlueMeshActivatorBuilder.setBlueMeshBean(result)
                mTyBlueMeshActivator =
                    TuyaHomeSdk.getTuyaBlueMeshConfig().newActivator(tyBlueMeshActivatorBuilder)
                mTyBlueMeshActivator?.startActivator()
            }

            override fun onError(errorCode: String, errorMessage: String) {
                builder.listener.onActiveError(
                    checkErrorBean(
                        errorCode, errorMessage, TyDeviceActiveModeEnum.MESH_SUB
                    )
                )
            }
        })
    }

    override fun stop() {
        mTyBlueMeshActivator?.stopActivator()
    }
}
