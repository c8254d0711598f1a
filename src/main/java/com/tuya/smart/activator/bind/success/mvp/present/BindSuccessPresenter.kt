/*
 * Drives the screen shown after devices are bound. setDeviceList merges the bound and the failed
 * devices into one display list and sends it with the home's rooms to the view. If Blue Mesh or
 * Sig Mesh devices are among them, it also starts the home's mesh client and listens for online
 * status. updateRoomData keeps a device-to-room map and each cached room's device list in step as
 * the user picks rooms. updateDeviceToRoom then submits every mapping through the SDK and counts
 * the asynchronous replies; once all have returned, it finishes or asks the user to confirm the
 * failures.
 */
package com.tuya.smart.activator.bind.success.mvp.present

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.tuya.smart.activator.bind.success.R
import com.tuya.smart.activator.bind.success.bean.DevConfigFacadeBean
import com.tuya.smart.activator.bind.success.bean.DeviceBaseBean
import com.tuya.smart.activator.bind.success.bean.RoomBaseBean
import com.tuya.smart.activator.bind.success.interfaces.ISuccessCallback
import com.tuya.smart.activator.bind.success.mvp.contract.BindSuccessContract
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.RoomBean
import com.tuya.smart.sdk.api.IMeshUpdateListener
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.bean.BlueMeshBean
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.SigMeshBean
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.utils.ToastUtil

import java.util.concurrent.ConcurrentHashMap

/**
 * State is kept per screen and changed both from view calls and from SDK callbacks: the cached
 * rooms, ids of bound devices, the room selections and the reply counter used while assigning
 * rooms.
 */
class BindSuccessPresenter(private val mContext: Context, private val view: BindSuccessContract.View) : BasePresenter(), BindSuccessContract.Present {
    /**
     * Filled once by getCacheRoomList and then reused, so the deviceIdList edits made in
     * updateRoomData stay on these same bean objects.
     */
    private var roomList: List<RoomBaseBean>? = null
    /**
     * Grows across setDeviceList calls without duplicates and is never cleared here.
     */
    private val successDevIds = ArrayList<String>()
    /**
     * Maps a device id to its chosen room id; checking a device again with another room overwrites
     * the entry, so each device has at most one room.
     */
    private val roomMap = hashMapOf<String, Long>()
    /**
     * Ids whose addDevice request failed; entries build up and are not cleared between
     * updateDeviceToRoom runs.
     */
    var failDevList = ArrayList<String>()
    /**
     * Number of addDevice replies received in the current updateDeviceToRoom run; reset to 0 when
     * that run starts.
     */
    private var retCount = 0
    /**
     * Set to true by a mesh status listener and never set back; while true, checkMeshDeviceExist
     * does not start that mesh client again.
     */
    var hasSigMeshOnline = false;
    var hasBlueMeshOnline = false;
    /**
     * Becomes true once any added failure entry carries the GUEST_NOT_SUPPORT_STRONG_BIND code and
     * is never reset here.
     */
    var notSupportStrongBind = false

    /**
     * Each failed device id is added to failDevList by its own callback before this runs.
     */
    private fun checkConfigDevsToRoomResult(failCount: Int, failDevId: String) {
        // Runs once, from the last reply; failDevId is not read. mContext must be an Activity or
        // the cast throws. With failures, the dialog shows the count, and only confirm finishes
        // the flow; cancel does nothing.
        view.showButtonLoading(false)
        if (failCount == 0) {
            view.finishConfigDevsToRoom()
        } else {
            val message = String.format(mContext.getString(R.string.ty_config_dev_fialed_count), failCount)
            FamilyDialogUtils.showDefaultConfirmAndCancelDialog(mContext as Activity, mContext.getString(R.string.ty_simple_confirm_title), message, object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    view.finishConfigDevsToRoom()
                }

                override fun onCancelClick() {

                }
            })
        }
    }

    /**
     * Reads each device from the SDK cache by id and skips ids it cannot find; a Blue Mesh flag
     * takes precedence over Sig Mesh. For each mesh kind found whose online flag is still false,
     * it starts the client for the home's first mesh of that kind and registers a listener. A
     * return inside the Sig Mesh branch also skips the Blue Mesh check that follows.
     */
    private fun checkMeshDeviceExist(deviceList: List<DeviceBean>) {
        var hasSigMesh = false
        var hasBlueMesh = false
        for (devbean in deviceList) {
            // The mesh type comes from the SDK's cached bean for this id, not from the bean passed
            // in.
            val deviceBean = TuyaHomeSdk.getDataInstance()
                    .getDeviceBean(devbean.devId)
            if (deviceBean != null) {
                if (deviceBean.isBlueMesh) {
                    hasBlueMesh = true
                } else if (deviceBean.isSigMesh) {
                    hasSigMesh = true
                }
            }
        }
        if (!hasSigMeshOnline) {
            // 添加 Mesh 子设备，主动查询 Mesh 在线状态
            if (hasSigMesh) {
                val homeId = TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId()
                if (homeId != 0L) {
                    val tuyaHomeSdk = TuyaHomeSdk.newHomeInstance(homeId)
                    if (tuyaHomeSdk == null || tuyaHomeSdk.getHomeBean() == null) {
                        return
                    }
                    val mHomeBean = tuyaHomeSdk.getHomeBean()
                    // sigMesh
                    var sigMeshBean: SigMeshBean? = null
                    var sigMeshList = mHomeBean?.getSigMeshList()
                    if (sigMeshList != null && sigMeshList.size > 0) {
                        // Only the first Sig Mesh of the home is started; any further meshes in
                        // the list are left alone.
                        sigMeshBean = sigMeshList.get(0)
                    }
                    if (sigMeshBean != null) {
                        TuyaHomeSdk.getTuyaSigMeshClient()
                            .startClient(sigMeshBean)
                        val tuyaSigMeshDevice = TuyaHomeSdk.newSigMeshDeviceInstance(sigMeshBean.meshId)
                        // The listener may fire many times. Any non-empty online list sets the
                        // flag, whether or not it holds the newly bound ids.
                        tuyaSigMeshDevice.registerMeshDevListener(object : IMeshUpdateListener {
                            override fun onStatusChanged(onlines: List<String>?, offlines: List<String>?, fromGwId: String?) {
                                if (onlines != null && !onlines.isEmpty()) {
                                    hasSigMeshOnline = true
                                }
                            }
                        })
                    }
                }
            }
        }
        if (!hasBlueMeshOnline) {
            if (hasBlueMesh) {
                // TuyaDeviceActivatorImpl 获取 HomeId
                val homeId = TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId()
                if (homeId == 0L) {
                    return
                }
                val tuyaHomeSdk = TuyaHomeSdk.newHomeInstance(homeId)
                if (tuyaHomeSdk == null || tuyaHomeSdk.getHomeBean() == null) {
                    return
                }
                val mHomeBean = tuyaHomeSdk.getHomeBean()

                // blueMesh
                var blueMeshBean: BlueMeshBean? = null
                var blueMeshList : List<BlueMeshBean> ? = mHomeBean?.getMeshList()
                if (blueMeshList != null && blueMeshList.size > 0) {
                    blueMeshBean = blueMeshList.get(0)
                }
                if (blueMeshBean != null) {
                    TuyaHomeSdk.getTuyaBlueMeshClient()
                        .startClient(blueMeshBean)
                    val tuyaBlueMeshDevice = TuyaHomeSdk.newBlueMeshDeviceInstance(blueMeshBean.meshId)
                    tuyaBlueMeshDevice.registerMeshDevListener(object : IMeshUpdateListener {
                        override fun onStatusChanged(onlines: List<String>?, offlines: List<String>?, fromGwId: String?) {
                            if (onlines != null && !onlines.isEmpty()) {
                                hasBlueMeshOnline = true
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Rooms are loaded once per presenter, so rooms added to the home later are not seen.
     */
    private fun getCacheRoomList(): List<RoomBaseBean> {
        if (roomList == null) {
            roomList = getRoomList()
        }
        return roomList!!
    }

    /**
     * Maps the current home's rooms to RoomBaseBean, copying only the id and name. A null list or
     * any exception yields an empty list, so the view gets no rooms rather than an error.
     */
    private fun getRoomList(): List<RoomBaseBean> {
        try {
            val homeId = TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId()
            val list = TuyaHomeSdk.getDataInstance().getHomeRoomList(homeId)
                    ?: return mutableListOf()
            return list.map { bean: RoomBean ->
                val roomBaseBean = RoomBaseBean()
                roomBaseBean.roomId = bean.getRoomId()
                roomBaseBean.roomName = bean.getName()
                roomBaseBean
            }.toMutableList()
        } catch (e: Exception) {
            return mutableListOf()
        }
    }

    /**
     * Builds one display list keyed by devId, so each id appears once; successes come first and
     * win over a failure with the same id. Empty ids get no entry, but a success id is still added
     * to successDevIds. Example: successes [A, A] and failures [A, B] give the list [A success, B
     * failed] and successDevIds [A].
     */
    private fun transformDeviceData(deviceList: List<DeviceBean>, failureList: List<TyDeviceActiveLimitBean>?): ArrayList<DevConfigFacadeBean> {
        val list: ArrayList<DevConfigFacadeBean> = ArrayList<DevConfigFacadeBean>()
        val map: ConcurrentHashMap<String, DevConfigFacadeBean> = ConcurrentHashMap<String, DevConfigFacadeBean>()
        if (deviceList != null && deviceList.size > 0) {
            for (devbean in deviceList) {
                if (!TextUtils.isEmpty(devbean.devId)) {
                    if (!map.containsKey(devbean.devId)) {
                        val bean = DevConfigFacadeBean()
                        bean.devId = devbean.devId
                        bean.iconUrl = devbean.iconUrl
                        bean.name = devbean.name
                        bean.devUUID = devbean.uuid
                        list.add(bean)
                        map[devbean.devId] = bean
                    }
                }
                if (!successDevIds.contains(devbean.devId)) {
                    successDevIds.add(devbean.devId)
                }
            }
        }

        failureList?.let {
            for (bean in failureList) {
                if (!TextUtils.isEmpty(bean.id)) {
                    if (!map.containsKey(bean.id)) {
                        val failDevForBean = DevConfigFacadeBean()
                        failDevForBean.name = bean.name
                        failDevForBean.failStatus = bean.errorMsg
                        failDevForBean.iconUrl = bean.iconUrl
                        failDevForBean.devId = bean.id
                        failDevForBean.errorCode = bean.errorCode
                        failDevForBean.devUUID = bean.uuid
                        list.add(failDevForBean)
                        map[bean.id] = failDevForBean
                        // Only a failure that was actually added can set the flag; one whose id
                        // matched a success was skipped above.
                        if (TextUtils.equals(bean.errorCode, "GUEST_NOT_SUPPORT_STRONG_BIND")) {
                            notSupportStrongBind = true
                        }
                    }
                }
            }
        }
        return list
    }

    /**
     * Returns the live field, not a copy, so the caller also sees ids added later.
     */
    override fun getSuccessDevId(): ArrayList<String> = successDevIds

    /**
     * Stays true until updateRoomData records at least one checked device.
     */
    override fun isRoomMapEmpty(): Boolean = roomMap.isEmpty()

    /**
     * The result arrives in the SDK callback. On success the caller's callback runs before the
     * toast; on error only a toast with the SDK message appears, and the caller is not notified.
     */
    override fun renameTitle(devId: String, titleName: String, callback: ISuccessCallback) {
        TuyaHomeSdk.newDeviceInstance(devId).renameDevice(titleName, object : IResultCallback {
            override fun onError(code: String, error: String) {
                ToastUtil.shortToast(mContext, "${mContext.getString(R.string.fail)} $error")
            }

            override fun onSuccess() {
                callback.onSuccess(titleName)
                ToastUtil.shortToast(mContext, mContext.getString(R.string.success))
            }
        })
    }


    /**
     * Rooms are loaded or reused before the device list is built, so the view receives both in one
     * update; the mesh check runs afterwards and may start mesh clients.
     */
    override fun setDeviceList(deviceList: List<DeviceBean>, failureList: List<TyDeviceActiveLimitBean>) {
        val list = getCacheRoomList()
        val tmpList = transformDeviceData(deviceList, failureList)
        view.onUpdateDevList(list, tmpList)
        // 若绑定的设备中包含 Mesh 设备，需查询 Mesh 在线状态
        checkMeshDeviceExist(deviceList)
    }

    /**
     * Sends one addDevice request per selected device without waiting and counts the replies. When
     * retCount reaches roomMap.size, the result is reported. If roomMap is empty, no callback
     * runs, so the result check never happens and the loading state set below stays on.
     */
    override fun updateDeviceToRoom() {
        var iter: MutableIterator<Map.Entry<String, Long>> = roomMap.entries.iterator()
        // Every callback closes over this one variable, so the failures of all requests add up to
        // the single count reported at the end.
        var failCount: Int = 0
        retCount = 0
        view.showButtonLoading(true)
        while (iter.hasNext()) {
            val entry = iter.next()
            val eventDevId = entry.key
            val value = entry.value
            TuyaHomeSdk.newRoomInstance(value).addDevice(eventDevId, object : IResultCallback {
                override fun onError(code: String, error: String) {
                    failCount++
                    failDevList.add(eventDevId)
                    retCount++
                    if (retCount == roomMap.size) {
                        checkConfigDevsToRoomResult(failCount, eventDevId)
                    }
                }

                override fun onSuccess() {
                    retCount++
                    if (retCount == roomMap.size) {
                        checkConfigDevsToRoomResult(failCount, eventDevId)
                    }
                }
            })
        }
    }

    /**
     * Records or clears the room choice in roomMap, then updates the cached rooms to match. The
     * chosen room gains the id when checked and loses it when unchecked, and every other room
     * loses it, so a device sits in at most one room. Example: checking D for room 2 while it is
     * in room 1 sets roomMap[D]=2, adds D to room 2 and removes it from room 1.
     */
    override fun updateRoomData(bean: DeviceBaseBean) {
        val roomId = bean.roomId
        val devId = bean.devId
        val isChecked = bean.isChecked
        if (isChecked) {
            roomMap[devId] = roomId
        } else {
            if (roomMap.containsKey(devId)) {
                roomMap.remove(devId)
            }
        }
        val roomList = getCacheRoomList()
        for (diningListBean in roomList) {
            val deviceIdList = diningListBean.deviceIdList
            if (diningListBean.roomId == roomId) {
                // A room with no list gets one only when checking; unchecking has nothing to
                // remove.
                if (deviceIdList == null) {
                    if (isChecked) {
                        val deviceIdList: MutableList<String> = ArrayList()
                        deviceIdList.add(devId)
                        diningListBean.deviceIdList = deviceIdList
                    }
                } else {
                    if (isChecked) {
                        if (!deviceIdList.contains(devId)) {
                            deviceIdList.add(devId)
                        }
                    } else {
                        if (deviceIdList.contains(devId)) {
                            deviceIdList.remove(devId)
                        }
                    }
                }
            } else {
                if (deviceIdList != null && deviceIdList.contains(devId)) {
                    deviceIdList.remove(devId)
                }
            }
        }
        // Sends the same cached bean objects, now changed in place.
        view.onUpdateRoomList(roomList)
    }
}
