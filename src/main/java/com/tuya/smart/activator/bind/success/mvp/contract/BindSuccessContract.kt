/*
 * The MVP contract between the bind-success page and its presenter: the presenter owns the device
 * and room data, and the view only shows what it is handed. BindSuccessActivity implements View
 * and drives BindSuccessPresenter. On "done" it asks isRoomMapEmpty first, then either closes at
 * once or calls updateDeviceToRoom.
 */
package com.tuya.smart.activator.bind.success.mvp.contract

import com.tuya.smart.activator.bind.success.bean.DevConfigFacadeBean
import com.tuya.smart.activator.bind.success.bean.DeviceBaseBean
import com.tuya.smart.activator.bind.success.bean.RoomBaseBean
import com.tuya.smart.activator.bind.success.interfaces.ISuccessCallback
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * Bind-success page: the paired devices, renaming them and putting them into rooms.
 */
interface BindSuccessContract {

    /**
     * The presenter's side of the page; finishConfigDevsToRoom is where the activity hands off its
     * result and closes.
     */
    interface View {
        fun showButtonLoading(show: Boolean)
        fun finishConfigDevsToRoom()
        fun onUpdateDevList(roomList: List<RoomBaseBean>, devList: List<DevConfigFacadeBean>)
        fun onUpdateRoomList(roomList: List<RoomBaseBean>)
    }

    interface Present {
        fun getSuccessDevId(): ArrayList<String>
        fun isRoomMapEmpty(): Boolean
        fun renameTitle(devId: String, titleName: String, callback: ISuccessCallback)
        fun setDeviceList(deviceList: List<DeviceBean>, failureList: List<TyDeviceActiveLimitBean>)
        fun updateDeviceToRoom()
        fun updateRoomData(bean: DeviceBaseBean)
    }
}
