package com.tuya.smart.panel.usecase.panelmore.data.source

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.uispec.list.bean.IUIItemBean

/**
 * Where the "more" menu of a device or group comes from: given the id, panel name, position and
 * firmware state, it answers the menu rows.
 */
interface IPanelMoreSource {
    /**
     * panelName and panelPosition are nullable; devId is not.
     */
    fun setBaseData(devId: String, panelName: String?, panelPosition: String?, otaStatus: Int)

    /**
     * The callback itself may be null.
     */
    fun getMenuList(callback: ITuyaResultCallback<List<IUIItemBean>>?)
}
