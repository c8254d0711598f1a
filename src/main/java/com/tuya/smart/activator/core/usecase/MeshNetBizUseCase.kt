/*
 * Finds or creates the Bluetooth mesh network for a home through the home SDK and reports it on an
 * IDataCallBack. queryAndCreateMeshNetwork checks the home's cached mesh list first, then the list
 * requested from the SDK, and calls createMesh only when both are empty.
 */
package com.tuya.smart.activator.core.usecase

import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.sdk.api.bluemesh.IRequestMeshListCallback
import com.tuya.smart.sdk.bean.BlueMeshBean

object MeshNetBizUseCase {

    const val TAG = "MeshNetBizUseCase"

    /**
     * 在指定家庭下创建Mesh网络
     */
    fun createMesh(homeId: Long, meshName: String, callBack: IDataCallBack<BlueMeshBean>) {
        val homeInstance = TuyaHomeSdk.newHomeInstance(homeId)

        // The SDK result is logged and forwarded unchanged, so callers receive the SDK's own error
        // codes and messages.
        homeInstance.createBlueMesh(meshName, object : ITuyaResultCallback<BlueMeshBean> {
            override fun onSuccess(blueMeshBean: BlueMeshBean) {
                L.d(
                    TAG,
                    "createMesh success id:" + blueMeshBean.meshId + " name：" + blueMeshBean.name
                )
                callBack.onSuccess(blueMeshBean)
            }

            override fun onError(errorCode: String, errorMsg: String) {
                L.d(TAG, "createMesh fail: $errorCode; $errorMsg")
                callBack.onError(errorCode, errorMsg)
            }
        })
    }

    /**
     * 先取家庭中已有的Mesh网络，若没有则查询Mesh网络列表，列表不为空则返回第一个Mesh网络信息，
     * 列表为空则创建一个新的Mesh网络。
     */
    fun queryAndCreateMeshNetwork(homeId: Long, callBack: IDataCallBack<BlueMeshBean>) {
        val homeInstance = TuyaHomeSdk.newHomeInstance(homeId)

        // A missing home instance or home bean is reported as error code "110", and no SDK request
        // is made.
        if (homeInstance != null && homeInstance.homeBean != null) {
            // The name is built before the branch but used only if a new mesh must be created. For
            // example, a clock of 1234567 ms gives "tymesh1234".
            val mesh_name = "tymesh" + System.currentTimeMillis() / 1000
            val meshBeanList: MutableList<BlueMeshBean> = homeInstance.homeBean.meshList
            // An already known mesh is returned without a network call. When there are several,
            // the first entry wins.
            if (meshBeanList.isNotEmpty()) {
                callBack.onSuccess(meshBeanList[0])
            } else {
                TuyaHomeSdk.getMeshInstance().requestMeshList(homeId, object : IRequestMeshListCallback {
                    override fun onSuccess(blueMeshBeans: java.util.ArrayList<BlueMeshBean>?) {
                        // An empty list from the SDK means the home has no mesh yet, so createMesh
                        // reports straight to the caller's callback.
                        if (blueMeshBeans!!.isEmpty()) {
                            //当前家庭不存在mesh网络，创建一个
                            createMesh(homeId, mesh_name, callBack)
                        } else {
                            callBack.onSuccess(blueMeshBeans.get(0))
                        }
                    }

                    override fun onError(errorCode: String, errorMsg: String) {
                        L.d(TAG, "requestMeshList fail: $errorCode; $errorMsg")
                        callBack.onError(errorCode, errorMsg)
                    }
                })
            }
        } else {
            callBack.onError("110", "home is not exist")
        }
    }
}
