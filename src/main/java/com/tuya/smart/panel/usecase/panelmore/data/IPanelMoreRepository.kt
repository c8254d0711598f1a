/*
 * Declares the single entry point that builds a device's panel menu items and delivers them
 * through a nullable result callback.
 */
package com.tuya.smart.panel.usecase.panelmore.data

import android.content.Context
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.uispec.list.bean.IUIItemBean

interface IPanelMoreRepository {

    fun getMenuList(ctx: Context, devId: String, panelName: String?, panelPosition: String?, otaStatus: Int, callback: ITuyaResultCallback<List<IUIItemBean>>?)
}
