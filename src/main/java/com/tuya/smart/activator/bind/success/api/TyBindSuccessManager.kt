/*
 * Singleton facade that implements IBindSuccessService by forwarding every call unchanged to a
 * TyBindSuccessService found through MicroServiceManager. No method adds logic of its own, so
 * behaviour, threading and error handling all come from that resolved service.
 */
package com.tuya.smart.activator.bind.success.api

import android.app.Activity
import android.content.Context

import com.tuya.smart.activator.bind.success.api.interfaces.IBindSuccessService
import com.tuya.smart.activator.bind.success.api.interfaces.IResultListener
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.sdk.bean.DeviceBean

object TyBindSuccessManager : IBindSuccessService {
    /**
     * Looked up by the service's fully qualified class name the first time any method here runs,
     * then reused for every later call through the lazy delegate.
     */
    private val service: TyBindSuccessService by lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface<TyBindSuccessService>(TyBindSuccessService::class.java.name)
    }

    override fun actionStartPage(context: Context) {
        service.actionStartPage(context)
    }

    override fun getBindSuccessFragment(): TyBaseBindSuccessFragment = service.bindSuccessFragment

    override fun registerResultListener(listener: IResultListener) {
        service.registerResultListener(listener)
    }

    override fun setCloseDeviceListPage(isFinish: Boolean) {
        service.setCloseDeviceListPage(isFinish)
    }

    override fun setDeviceList(
        deviceList: List<DeviceBean>,
        failureList: List<TyDeviceActiveLimitBean>
    ) {
        service.setDeviceList(deviceList, failureList)
    }

    override fun unregisterResultListener() {
        service.unregisterResultListener()
    }

    /**
     * The Activity overload passes the direction value and the finish flag through untouched; the
     * Context overload above has no such options.
     */
    override fun actionStartPage(context: Activity, direction: Int, finishLastActivity: Boolean) {
        service.actionStartPage(context, direction, finishLastActivity)
    }
}
