/*
 * Activates a batch of scanned SIG mesh sub-devices. start rejects a null or empty meshSearchBeans
 * list, works out a timeout from the batch size, and prepares a builder whose listener maps each
 * device's result onto the caller's listener. No activator exists yet at that point. start first
 * asks SigMeshNetBizUseCase for the home's mesh network, and only on success stops the mesh
 * client, attaches the network, creates the activator and starts it. stop ends that activator if
 * one was created.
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
import com.tuya.smart.android.blemesh.builder.TuyaSigMeshActivatorBuilder
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.SigMeshBean

class SigMeshSubDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Assigned only in the network lookup's success callback, so before that both stop and the
     * code 103 branch below find null and do nothing.
     */
    private var mTyBlueMeshActivator: ITuyaBlueMeshActivator? = null

    override fun start(builder: TyDeviceActiveBuilder) {
        if (builder.meshSearchBeans == null || builder.meshSearchBeans.isEmpty()) {
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    errorMsg = "",
                    mode = TyDeviceActiveModeEnum.SIGMESH_SUB
                )
            )
            return
        }

        // Base timeout covers three devices; each further device adds 30
        var timeOut = 100
        if (builder.meshSearchBeans.size > 3) {
            // For example, 5 devices give 100 + (5 - 3) * 30 = 160; 3 or fewer keep 100.
            timeOut = 100 + (builder.meshSearchBeans.size - 3) * 30
        }

        val tySigMeshActivatorBuilder = TuyaSigMeshActivatorBuilder()
            .setSearchDeviceBeans(builder.meshSearchBeans)
            .setTimeOut(timeOut)
            .setTuyaBlueMeshActivatorListener(object : ITuyaBlueMeshActivatorListener {
                // onFinish is only forwarded if the listener implements ITyMeshDeviceActiveListener.
                override fun onFinish() {
                    (builder.listener as? ITyMeshDeviceActiveListener)?.onFinish()
                }

                override fun onError(mac: String?, errorCode: String?, errorMsg: String?) {
                    val errorBean = TyDeviceActiveErrorBean()
                    errorBean.id = mac
                    errorBean.errMsg = errorMsg
                    errorBean.mode = TyDeviceActiveModeEnum.SIGMESH_SUB
                    // Code 103 is checked before the mac, so it stops the whole activator and
                    // reports BUSINESS_NETWORK_ERROR even when mac is empty.
                    if (errorCode == "103") {
                        mTyBlueMeshActivator?.stopActivator()
                        errorBean.errCode = TyDeviceActiveErrorCode.BUSINESS_NETWORK_ERROR.errorCode
                    } else if (TextUtils.isEmpty(mac)) {
                        return
                    } else {
                        // Code 20019 becomes MESH_FAILURE_CAN_RETRY with isCanRetry set; other
                        // codes are passed through as given.
                        if (errorCode == "20019") {
                            errorBean.errCode = TyDeviceActiveErrorCode.MESH_FAILURE_CAN_RETRY.errorCode
                            errorBean.isCanRetry = true
                        } else {
                            errorBean.errCode = errorCode
                        }
                    }
                    builder.listener.onActiveError(errorBean)
                }

                override fun onSuccess(mac: String?, dev: DeviceBean?) {
                    // A success without a DeviceBean is not forwarded.
                    dev?.let { builder.listener.onActiveSuccess(it) }
                }
            })

        SigMeshNetBizUseCase.queryAndCreateSigMeshNetwork(
            builder.homeId,
            object : IDataCallBack<SigMeshBean> {
                override fun onSuccess(result: SigMeshBean?) {
                    // The mesh client is stopped first, then the activator is built from the
                    // builder that now carries the network.
                    TuyaHomeSdk.getTuyaSigMeshClient().stopClient()
                    tySigMeshActivatorBuilder.sigMeshBean = result
                    mTyBlueMeshActivator = TuyaHomeSdk.getTuyaBlueMeshConfig().newSigActivator(tySigMeshActivatorBuilder)
                    mTyBlueMeshActivator?.startActivator()
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    // A failed network lookup goes through checkErrorBean in SIGMESH_SUB mode, and
                    // no activator is created.
                    builder.listener.onActiveError(
                        checkErrorBean(
                            errorCode,
                            errorMessage,
                            TyDeviceActiveModeEnum.SIGMESH_SUB
                        )
                    )
                }
            }
        )
    }

    override fun stop() {
        mTyBlueMeshActivator?.stopActivator()
    }
}
