/*
 * Implements the service by forwarding calls. Both page starters open BindSuccessActivity, and the
 * listener, the close flag and the device lists are handed to DeviceManager. State set through
 * this service therefore lives in DeviceManager, not in the service itself.
 */
package com.tuya.smart.activator.bind.success.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.tuya.smart.activator.bind.success.DeviceManager
import com.tuya.smart.activator.bind.success.api.interfaces.IResultListener
import com.tuya.smart.activator.bind.success.ui.BindSuccessActivity
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.ui.kit.extension.startActivityWithAnim
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * The bind-success service: its state (devices, result listener, close flag) is kept by
 * DeviceManager, its page is BindSuccessActivity.
 */
class TyBindSuccessServiceImpl : TyBindSuccessService() {

    override fun actionStartPage(context: Context) {
        val intent = Intent(context, BindSuccessActivity::class.java)
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun actionStartPage(context: Activity, direction: Int, finishLastActivity: Boolean) {
        // direction and finishLastActivity are passed straight to startActivityWithAnim.
        context.startActivityWithAnim(Intent(context, BindSuccessActivity::class.java), direction, finishLastActivity)
    }

    /**
     * Each call returns a new, plain base fragment.
     */
    override fun getBindSuccessFragment(): TyBaseBindSuccessFragment = TyBaseBindSuccessFragment()

    override fun registerResultListener(listener: IResultListener) {
        DeviceManager.setResultListener(listener)
    }

    override fun unregisterResultListener() {
        // Unregistering stores null in place of the listener.
        DeviceManager.setResultListener(null)
    }

    override fun setCloseDeviceListPage(isFinish: Boolean) {
        DeviceManager.setCloseDeviceListPage(isFinish)
    }

    override fun setDeviceList(deviceList: List<DeviceBean>, failureList: List<TyDeviceActiveLimitBean>) {
        DeviceManager.setDeviceList(deviceList, failureList)
    }
}
