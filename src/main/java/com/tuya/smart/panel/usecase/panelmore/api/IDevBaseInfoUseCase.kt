/*
 * Declares asynchronous lookups of device or group menu entries, given admin status, plus an
 * icon-display check; results arrive through optional callbacks.
 */
package com.tuya.smart.panel.usecase.panelmore.api

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.syteno.stencil.bean.MenuBean

interface IDevBaseInfoUseCase {
    fun getDevMenuList(devId: String, isAdmin: Boolean, callback: ITuyaResultCallback<List<MenuBean?>>?)
    fun getGroupMenuList(groupId: Long, isAdmin: Boolean, callback: ITuyaResultCallback<List<MenuBean?>>?)

    /**
     * 是否支持显示图标
     */
    fun isSupportShowIcon(callback: ITuyaResultCallback<Boolean>?)
}
