/*
 * Drives the actual BLE pairing of one device and reports its outcome on the SDK event bus. A
 * SearchConfigModel built in init starts either Wi-Fi config with the inherited SSID, password and
 * token or Cat1 config, with this presenter as the activation listener. Each listener result
 * becomes a ConfigProcessEventModel carrying the device UUID, which the waiting presenter matches;
 * success and limit results first show the success view and post after 2500 ms, errors post at
 * once.
 */
package com.tuya.smart.activator.auto.ui.searchv2.blewifi

import android.app.Activity
import androidx.fragment.app.Fragment
import com.tuya.smart.activator.auto.ui.R
import com.tuya.smart.activator.auto.ui.searchv2.SearchConfigModel
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView
import com.tuya.smart.activator.ui.kit.eventbus.event.ConfigProcessEventModel
import com.tuya.smart.activator.ui.kit.presenter.BindDevicePresenter
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

class SearchBleWifiConfigProgressPresenter(
        activity: Activity,
        fragment: Fragment,
        deviceView: IBindDeviceView,
        private val mDeviceUUID: String,
        private val scanConfigBean: DeviceScanConfigBean?,
        private val mIsNeedWifi:Boolean = true
) : BindDevicePresenter(fragment.activity, fragment, deviceView), ITyDeviceActiveListener {

    private val mModel: SearchConfigModel
    init {
        // The model shares mHandler, which also runs the delayed result posts.
        mModel = SearchConfigModel(activity, mHandler, scanConfigBean)
    }

    /**
     * 发送配网结果
     */
    private fun sendConfigResult(deviceBean: DeviceBean?, devId: String, uuid: String, deviceName: String,
                                 status: ConfigProcessEventModel.CONFIG_STATUS, errorCode: String? = "", errorMsg: String? = "",
                                 errorBean: TyDeviceActiveLimitBean? = null) {
        val event = ConfigProcessEventModel(devId, uuid, deviceName, status, errorCode, errorMsg, errorBean)
        // The scan bean and device bean ride along so the receiver can decide whether to save the
        // Wi-Fi password; deviceBean is null on every failure path here.
        event.scanConfigBean = this.scanConfigBean
        event.deviceBean = deviceBean
        TuyaSdk.getEventBus().post(event)
    }

    /**
     * 自动配网过程弹出确认框
     */
    override fun confirmStopConfig() {
        // Once the user confirms, the flag is set true and this method does not show the dialog
        // again.
        if (!mCancelConfigDialog) {
            FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, mActivity.getString(R.string.ty_simple_confirm_title), mActivity.getString(R.string.ty_add_stop),
                    mActivity.getString(R.string.ty_confirm), mActivity.getString(R.string.cancel),
                    object : FamilyDialogUtils.ConfirmAndCancelListener {
                        override fun onConfirmClick() {
                            mCancelConfigDialog = true
                            stopConfig()
                        }

                        override fun onCancelClick() {

                        }
                    })
        }
    }

    override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
        // Errors carry no device id, name or limit bean.
        sendConfigResult(null, "", mDeviceUUID, "", ConfigProcessEventModel.CONFIG_STATUS.FAIL,
                errorBean.errCode, errorBean.errMsg)
    }

    override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) {
        // A limit still shows the success view, but the event posted 2500 ms later is FAIL and
        // carries the limit bean.
        mView.showBindDeviceSuccessTip()
        mView.showSuccessView()
        mHandler.postDelayed({ sendConfigResult(null, limitBean.id, mDeviceUUID, limitBean.name, ConfigProcessEventModel.CONFIG_STATUS.FAIL, limitBean.errorCode, limitBean.errorMsg, limitBean) }, 2500)
    }

    override fun onActiveSuccess(deviceBean: DeviceBean) {
        mView.showBindDeviceSuccessTip()
        mView.showSuccessView()
        mHandler.postDelayed({ sendConfigResult(deviceBean, deviceBean.devId, mDeviceUUID, deviceBean.name, ConfigProcessEventModel.CONFIG_STATUS.SUCCESS) }, 2500)
    }

    override fun onConfigFailure(errorCode: String?, error: String?) {
    }

    override fun startConfig() {
        super.startConfig()
        mView.showDeviceFindTip(mDeviceUUID)
        // mIsNeedWifi defaults to true, so callers that omit it take the Wi-Fi path.
        if (mIsNeedWifi){
            mModel.startBleWifiConfig(mDeviceUUID, mSsid, mPassword, mToken, this)
        }else{
            mModel.startBleCat1Config(mDeviceUUID,this)
        }
    }

    override fun stopConfig() {
        // Stopping also finishes the activity, ending the whole flow.
        mModel.stopBleWifiConfig()
        mActivity.finish()
    }

    override fun onFind(devId: String) {
    }

    override fun onBind(devId: String) {
    }
}
