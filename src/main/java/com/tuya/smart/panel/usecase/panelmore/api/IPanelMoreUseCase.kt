/*
 * Declares the asynchronous use case behind the more-panel screen. It builds the menu list, checks
 * share support, fetches share source and migration state, and updates switches. Every query
 * reports through an optional nullable callback, and onDestroy ends its lifecycle.
 */
package com.tuya.smart.panel.usecase.panelmore.api

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.usecase.panelmore.bean.ShareInfoBean
import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean
import com.tuya.smart.panel.usecase.panelmore.manager.PanelMoreUseCaseManager
import com.tuya.smart.uispec.list.bean.IUIItemBean

interface IPanelMoreUseCase {

    /**
     * 获取更多面板界面的menu list
     */
    fun getMenuList(devId: String, panelName: String?, panelPosition: String?, otaStatus: Int, callback: ITuyaResultCallback<List<IUIItemBean>>?)

    /**
     * 检查设备是否支持分享
     */
    fun checkShareSupport(devId: String, callback: ITuyaResultCallback<Int>?)

    /**
     * 获取设备迁移状态
     */
    fun getMigrationDeviceState(devId: String, callback: ITuyaResultCallback<Map<String, Any>>?)

    /**
     * 更新开关状态
     */
    fun updateSwitchState(devId: String, isOpen: Boolean, switchType: PanelMoreUseCaseManager.SwitchType, callback: ITuyaResultCallback<UpdateOffLineBean>?)

    /**
     * 分享设备来源
     */
    fun getShareDevFromInfo(devId: String, callback: ITuyaResultCallback<ShareInfoBean>?)

    /**
     * 获取分享来源
     */
    fun getShareGroupFromInfo(groupId: Long, callback: ITuyaResultCallback<ShareInfoBean>?)


    /**
     * 销毁
     */
    fun onDestroy()
}
