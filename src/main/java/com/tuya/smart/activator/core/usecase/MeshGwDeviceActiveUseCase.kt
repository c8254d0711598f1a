/*
 * Activates Bluetooth mesh devices through a Wi-Fi mesh gateway, using the first mesh of the home
 * together with the builder's SSID and password. start looks up the mesh and rejects a missing
 * mesh or an empty SSID. It then builds a TuyaBlueMeshActivatorBuilder whose listener collects
 * each bound device in a local list and forwards it to builder.listener. When the SDK signals
 * finish, an empty list is reported as error 1006, and listeners that implement
 * ITyMeshDeviceActiveListener also get onFinish. stop halts the stored activator.
 */
package com.tuya.smart.activator.core.usecase

import android.text.TextUtils
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.listener.ITyMeshDeviceActiveListener
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.api.ITuyaHome
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator
import com.tuya.smart.sdk.bean.BlueMeshBean
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * mesh网关配网
 * 不能没有网络，即只要写了 ssid
 */
class MeshGwDeviceActiveUseCase: BaseActiveUseCase() {

    /**
     * Replaced on each start that passes the checks, so stop acts on the most recent activator.
     */
    private var mTyBlueMeshActivator: ITuyaBlueMeshActivator? = null

    /**
     * 根据 homeId 获取第一个 mesh
     */
    private fun getFirstMesh(homeId: Long): BlueMeshBean? {
        // Returns null when the home, its bean or its mesh list is null or empty. When there are
        // several meshes, only index 0 is used.
        val home: ITuyaHome? = TuyaHomeSdk.newHomeInstance(homeId)
        val homeBean: HomeBean? = home?.homeBean
        val meshList = homeBean?.meshList
        if(meshList != null && meshList.size > 0){
            return meshList[0]
        } else {
            return null
        }
    }

    override fun start(builder: TyDeviceActiveBuilder) {
        val blueMesh = getFirstMesh(builder.homeId)
        // Only the SSID must be non-empty; the password is passed on unchecked.
        if(blueMesh == null || TextUtils.isEmpty(builder.ssid)) {
            builder.listener.onActiveError(checkErrorBean(TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                "", TyDeviceActiveModeEnum.MESH_GW))
            return
        }

        // A new list for each run, captured by the listener. Its size at onFinish decides whether
        // the run is reported as failed.
        val addDevice: MutableList<DeviceBean> = mutableListOf()
        val bleBuilder = TuyaBlueMeshActivatorBuilder()
            .setWifiSsid(builder.ssid).setWifiPassword(builder.password)
            .setSearchDeviceBeans(builder.meshSearchBeans).setVersion("2.2")
            .setBlueMeshBean(blueMesh).setHomeId(builder.homeId)
            .setTuyaBlueMeshActivatorListener(object : ITuyaBlueMeshActivatorListener{
                override fun onSuccess(mac: String, devBean: DeviceBean) {
                    addDevice.add(devBean)
                    builder.listener.onActiveSuccess(devBean)
                }

                override fun onError(mac: String, errorCode: String, errorMsg: String) {

                }

                override fun onFinish() {
                    // For example, if none of three devices binds, the listener gets one
                    // onActiveError with 1006 and then onFinish. If one device binds, it gets only
                    // onFinish.
                    if(addDevice.size == 0) {
                        builder.listener.onActiveError(checkErrorBean("1006",
                            "there is no device bind success", TyDeviceActiveModeEnum.MESH_GW))
                    }
                    (builder.listener as? ITyMeshDeviceActiveListener)?.onFinish()
                }
            })
        mTyBlueMeshActivator = TuyaHomeSdk.getTuyaBlueMeshConfig().newWifiActivator(bleBuilder)
        mTyBlueMeshActivator?.startActivator()
    }

    override fun stop() {
        mTyBlueMeshActivator?.stopActivator()
    }

}
