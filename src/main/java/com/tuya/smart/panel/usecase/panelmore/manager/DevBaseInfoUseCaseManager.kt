/*
 * Puts the IDevBaseInfoUseCase operations in front of a DevBaseInfoRepositoryImpl. It creates that
 * repository and initialises it with the context during construction. Each call is then passed on
 * with its arguments unchanged.
 */
package com.tuya.smart.panel.usecase.panelmore.manager

import android.content.Context

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.usecase.panelmore.api.IDevBaseInfoUseCase
import com.tuya.smart.panel.usecase.panelmore.data.DevBaseInfoRepositoryImpl
import com.syteno.stencil.bean.MenuBean

class DevBaseInfoUseCaseManager(ctx: Context) : IDevBaseInfoUseCase {
    /**
     * Always assigned in the init block, so it is set before any method can run.
     */
    lateinit var devBaseInfoRepositoryImpl: DevBaseInfoRepositoryImpl

    init {
        devBaseInfoRepositoryImpl = DevBaseInfoRepositoryImpl()
        devBaseInfoRepositoryImpl.init(ctx)
    }

    override fun getDevMenuList(
        devId: String,
        isAdmin: Boolean,
        callback: ITuyaResultCallback<List<MenuBean?>>?
    ) {
        devBaseInfoRepositoryImpl.getDevMenuList(devId, isAdmin, callback)
    }

    override fun getGroupMenuList(
        groupId: Long,
        isAdmin: Boolean,
        callback: ITuyaResultCallback<List<MenuBean?>>?
    ) {
        devBaseInfoRepositoryImpl.getGroupMenuList(groupId, isAdmin, callback)
    }

    /**
     * Forwards to the repository's isShowSupportIcon, which is named differently from this method.
     */
    override fun isSupportShowIcon(callback: ITuyaResultCallback<Boolean>?) {
        devBaseInfoRepositoryImpl.isShowSupportIcon(callback)
    }

}
