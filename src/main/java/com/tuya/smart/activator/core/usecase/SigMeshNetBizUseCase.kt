/*
 * Finds or creates the SIG mesh network of a home and returns it through an IDataCallBack.
 * queryAndCreateSigMeshNetwork checks the home bean held by the SDK first and then asks
 * requestSigMeshList. It calls createSigMesh only when both return no networks, so each path ends
 * in one onSuccess or onError. SDK error codes and messages are passed on unchanged.
 */
package com.tuya.smart.activator.core.usecase

import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.sdk.api.bluemesh.IRequestSigMeshListCallback
import com.tuya.smart.sdk.bean.SigMeshBean

object SigMeshNetBizUseCase {

    fun createSigMesh(homeId: Long, callBack: IDataCallBack<SigMeshBean>) {
        TuyaHomeSdk.newHomeInstance(homeId).createSigMesh(object : ITuyaResultCallback<SigMeshBean> {
            override fun onSuccess(sigMeshBean: SigMeshBean?) {
                callBack.onSuccess(sigMeshBean)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                callBack.onError(errorCode, errorMsg)
            }
        })
    }

    fun queryAndCreateSigMeshNetwork(homeId: Long, callBack: IDataCallBack<SigMeshBean>) {
        val tyHome = TuyaHomeSdk.newHomeInstance(homeId)
        // A missing home or home bean is reported as error "110" without any network request.
        if (tyHome != null && tyHome.homeBean != null) {
            val sigMeshList = tyHome.homeBean.sigMeshList
            if (sigMeshList.isNotEmpty()) {
                // When several networks exist, the first one is used.
                callBack.onSuccess(sigMeshList[0])
            } else {
                TuyaHomeSdk.getSigMeshInstance().requestSigMeshList(homeId, object : IRequestSigMeshListCallback {
                    override fun onSuccess(sigMeshList: ArrayList<SigMeshBean>?) {
                        // The list is asserted non-null; an empty one leads to creating a new
                        // network with the same callback.
                        if (sigMeshList!!.isNotEmpty()) {
                            callBack.onSuccess(sigMeshList[0])
                        } else {
                            createSigMesh(homeId, callBack)
                        }
                    }

                    override fun onError(errorCode: String?, errorMsg: String?) {
                        callBack.onError(errorCode, errorMsg)
                    }
                })
            }
        } else {
            callBack.onError("110", "home is not exist")
        }
    }
}
