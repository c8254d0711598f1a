/*
 * Declares a synchronous model contract giving the more-panel menu items and the base-info menus
 * for a device or a group.
 */
package com.tuya.smart.panel.base.model

import com.tuya.smart.panel.usecase.panelmore.bean.MenuBean
import com.tuya.smart.uispec.list.bean.IUIItemBean

interface IPanelMoreModel {

    /**
     * 获取更多面板界面的menu list
     */
    fun getMenuList(devId: String, panelName: String?, panelPosition: String?): List<IUIItemBean>

    /**
     * Overloaded by id type: a String device id here and a Long group id below.
     */
    fun getBaseInfo(devId: String): ArrayList<MenuBean>
    fun getBaseInfo(groupId: Long): ArrayList<MenuBean>

}
