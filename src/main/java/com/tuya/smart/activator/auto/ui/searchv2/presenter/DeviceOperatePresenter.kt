/*
 * Drives binding of one newly scanned device and cleanup of all scanned devices, as a
 * sub-presenter sharing the host's model, device map and result lists. bindNewDevice either sends
 * a device that already carries an error straight to the complete page, or shows loading and asks
 * the model to bind it. The model's answer comes back through handleMessage, which hides loading
 * and then either opens the complete page with that device or shows a toast. On destroy,
 * resetDevice cancels every scanned device unless resetDeviceToggle was called first.
 */
package com.tuya.smart.activator.auto.ui.searchv2.presenter

import android.content.Context
import android.os.Message
import com.tuya.smart.activator.auto.ui.searchv2.Contract
import com.tuya.smart.activator.core.api.TyDeviceActivator
import com.tuya.smart.activator.core.api.bean.TyLightningSearchItem
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.utils.ToastUtil

class DeviceOperatePresenter constructor(
    mContext: Context, mView: Contract.View, mHost: Contract.HostPresenter
) : Contract.SubPresenter(mContext, mView, mHost), Contract.DeviceOperatePresenter {
    private val mModel = mHost.mModel
    private val mDevMap = mHost.mDevMap
    /**
     * Starts true so destroying the presenter resets scanned devices; nothing in this class sets
     * it back once resetDeviceToggle clears it, so later resetDevice calls do nothing.
     */
    private var mNeedReset = true

    private fun onBindNewDeviceFail(errorMsg: String) {
        mView.hideLoading()
        ToastUtil.shortToast(mContext, errorMsg)
    }

    private fun onBindNewDeviceSuccess(device: DeviceBean) {
        mView.hideLoading()
        // Cleared before adding so the complete page shows only this one device.
        mHost.mConfigSuccessDevices.clear()
        mHost.mConfigSuccessDevices.add(device)
        mHost.openCompletePage(1)
    }

    override fun bindNewDevice(configBean: DeviceScanConfigBean?) {
        if (null != configBean) {
            val errorBean = configBean.errorRespBean
            if (null != errorBean) {
                // A bean that carries an error is never sent to the model; it becomes the only
                // error entry, and the complete page opens with no loading shown.
                mHost.mConfigErrorDevices.clear()
                mHost.mConfigErrorDevices.add(errorBean)
                mHost.openCompletePage(1)
            } else {
                mView.showLoading()
                // Loading stays visible until handleMessage gets the bind result; a null bean is
                // ignored entirely.
                mModel.bindNewConfigDevice(configBean.deviceBean.devId)
            }
        }
    }

    /**
     * Returns true for every message, even unhandled what values; a success without a DeviceBean
     * or a failure without error text leaves the view untouched.
     */
    override fun handleMessage(msg: Message) : Boolean {
        val result = msg.obj as Result
        when (msg.what) {
            // bind succeeded
            4368 -> {
                val device = result.obj as? DeviceBean
                if (null != device) {
                    onBindNewDeviceSuccess(device)
                }
            }
            // bind failed
            4369 -> {
                val errorMsg = result.error
                if (null != errorMsg) {
                    onBindNewDeviceFail(errorMsg)
                }
            }
        }
        return true
    }

    override fun onDestroy() {
        resetDevice()
    }

    override fun removeSubDevices() {
        mHost.mBindSubDevices.forEach {
            mModel.removeSubDevice(it)
        }
    }

    override fun resetDevice() {
        if (mNeedReset) {
            val tokens = ArrayList<String>()
            val devIds = ArrayList<String>()
            val lightningItems = ArrayList<TyLightningSearchItem?>()
            // Type 1 entries add a token and a device id together, with a fallback when either is
            // null, so the two lists always stay index-aligned; type 9 adds its lightning bean;
            // other types are skipped.
            mDevMap.forEach {
                when (it.value.deviceType) {
                    1 -> {
                        val token = it.value.token ?: ""
                        val devId = it.value.deviceBean?.devId ?: ""
                        tokens.add(token)
                        devIds.add(devId)
                    }
                    9 -> {
                        val lightningBean = it.value.getLightningBean()
                        lightningItems.add(lightningBean)
                    }
                }
            }
            // Both calls run even when the lists are empty, as with an empty device map.
            mModel.resetDevices(tokens, devIds)
            TyDeviceActivator.newTyLightningSearchManager().cancelActive(lightningItems)
        }
    }

    override fun resetDeviceToggle() {
        mNeedReset = false
    }

}
