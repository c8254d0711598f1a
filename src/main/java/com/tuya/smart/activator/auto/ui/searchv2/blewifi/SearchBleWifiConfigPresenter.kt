/*
 * Runs the first stage of a BLE plus Wi-Fi pairing screen. On creation it shows either a Wi-Fi
 * chooser flagged for 5G support or, when no Wi-Fi is needed, the progress fragment directly, then
 * stays registered on the SDK event bus until onDestroy. A 1004 switch event supplies SSID,
 * password and token, which are kept and passed to a new progress fragment. A process event for
 * this UUID reports the result to the view and may save the password on success.
 */
package com.tuya.smart.activator.auto.ui.searchv2.blewifi

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.tuya.smart.activator.auto.ui.auto.fragment.ScanConfigWifiChooseFragment
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.activator.ui.kit.eventbus.event.BleWifiConfigProcessEvent
import com.tuya.smart.activator.ui.kit.eventbus.event.ConfigProcessEventModel
import com.tuya.smart.activator.ui.kit.eventbus.event.DevConfigChangeFragmentEvent
import com.tuya.smart.activator.ui.kit.eventbus.model.DevConfigSwitchFragmentEventModel
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.sdk.bean.DeviceBean
import com.syteno.stencil.helper.MmkvHelper

class SearchBleWifiConfigPresenter(val mView: Contract.View, private val mUUID: String, private val mIsNeedWifi:Boolean,val isSupportPlugPlay:Boolean,val scanConfigBeanJson:String?) : BasePresenter(), DevConfigChangeFragmentEvent, BleWifiConfigProcessEvent {
     /**
      * Both stay empty until a 1004 switch event fills them, so a success reported before that
      * saves nothing.
      */
     private var mSSID = ""
     private var mPASS = ""
    init {
        if (mIsNeedWifi) {
            val bundle = Bundle()
            //5g是1
            bundle.putBoolean("is_support_5g_wifi",
                    TuyaHomeSdk.getBleManager().getConfigDeviceFlag(mUUID) == SUPPORT_5G
            )
            val scanConfigWifiChooseFragment = ScanConfigWifiChooseFragment()
            scanConfigWifiChooseFragment.arguments = bundle
            mView.replaceFragment(scanConfigWifiChooseFragment)
        } else {
            val bundle = Bundle()
            // Without Wi-Fi the progress fragment gets only the UUID and the false flag, with no
            // SSID, password or token.
            bundle.putString("key_uuid", mUUID)
            bundle.putBoolean("is_need_wifi", mIsNeedWifi)
            val scanConfigWifiChooseFragment = SearchBleWifiConfigProgressFragment()
            scanConfigWifiChooseFragment.arguments = bundle
            mView.replaceFragment(scanConfigWifiChooseFragment)
        }
        // Without the matching unregister in onDestroy the presenter would keep receiving bus
        // events after its page is gone.
        TuyaSdk.getEventBus().register(this)
    }

     /**
      * Saves the password under "TY_WIFI_PASSWD" plus the SSID, so SSID Home gives key
      * TY_WIFI_PASSWDHome; it returns without saving when either bean is null, SSID or password is
      * empty, or a plug-and-play device reports a nonzero wifiEnableState.
      */
     private fun updateWifiInfo(scanConfigBean: DeviceScanConfigBean?, deviceBean: DeviceBean?) {
        if (scanConfigBean == null || deviceBean == null || TextUtils.isEmpty(mSSID)) {
            return
        }
        //如果插上电就通信成功，wifi不存在的情况不去连接
        if (scanConfigBean.isSupportPlugPlay && deviceBean.wifiEnableState!=0) {
            return
        }
        if (TextUtils.isEmpty(mPASS))
            return
        if (TextUtils.isEmpty(mSSID))
            return
        L.e("autoscan", "PreferencesGlobalUtil set TY_WIFI_PASSWD")
        MmkvHelper.putString2("TY_WIFI_PASSWD$mSSID", this.mPASS)
    }

    override fun onDestroy() {
        super.onDestroy()
        TuyaSdk.getEventBus().unregister(this)
    }

    override fun onEvent(model: ConfigProcessEventModel) {
        // The bus is shared, so events for any other device UUID are ignored.
        if (mUUID == model.uuid) {
            val devId = model.devId
            val deviceName = model.deviceName
            if (model.configStatus == ConfigProcessEventModel.CONFIG_STATUS.SUCCESS) {
                // 更新Wi-Fi信息到MmkvHelper
                updateWifiInfo(model.scanConfigBean, model.deviceBean)
                mView.onConfigResult(true, devId, deviceName, mUUID)
            } else {
                mView.onConfigResult(false, devId, deviceName, mUUID, model.errorBean)
            }
        }
    }

    override fun onEventMainThread(model: DevConfigSwitchFragmentEventModel) {
        // Only status 1004 is handled, and a null bundle is ignored.
        if (model.switchStatus == 1004) {
            val bundle = model.bundle
            if (bundle != null) {
                mSSID = bundle.getString("extra_key_ssid") ?: ""
                mPASS = bundle.getString("extra_key_pwd") ?: ""
                // Missing extras are empty strings by now; an empty SSID closes the page unless
                // the device is plug-and-play, which goes on with an empty SSID.
                if (TextUtils.isEmpty(mSSID) && !isSupportPlugPlay) {
                    if (mView!=null) {
                        mView.finishPage()
                    }
                    return
                }
                val token = bundle.getString("extra_key_token")
                val bundle2 = Bundle()
                bundle2.putString("ScanConfigBean", scanConfigBeanJson)
                bundle2.putString("INTENT_CONFIG_DEV_SSID", mSSID)
                bundle2.putString("INTENT_CONFIG_DEV_PASSWORD", mPASS)
                bundle2.putString("INTENT_CONFIG_DEV_TOKEN", token)
                bundle2.putString("key_uuid", mUUID)
                bundle2.putBoolean("is_need_wifi", mIsNeedWifi)
                val scanConfigWifiChooseFragment = SearchBleWifiConfigProgressFragment()
                scanConfigWifiChooseFragment.arguments = bundle2
                mView.replaceFragment(scanConfigWifiChooseFragment)
            }
        }
    }

    companion object {
        const val EXTRA_CONFIG_TYPE = "config_type"
        const val SUPPORT_5G = 1
    }
}
