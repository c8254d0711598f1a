package com.tuya.smart.activator.auto.ui.auto.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.auto.ui.auto.presenter.FreeScanBleDeviceBindPresenter
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean

/**
 * Binding of a single-BLE device found by the scan; the result goes back to the search page
 * (request 4101) with the same extras as the BLE+Wi-Fi page.
 */
class FreeScanBleDeviceBindFragment : Fragment() {

    private var mPresenter: FreeScanBleDeviceBindPresenter? = null

    /** Binds the device of argument "configBean" (JSON); the hosting page shows the steps. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the argument nothing binds and mPresenter stays null.
        val bean = JSON.parseObject(arguments?.getString("configBean") ?: return, DeviceScanConfigBean::class.java)
        val activity = requireActivity()
        // The host must implement IBindDeviceView or this cast throws.
        mPresenter = FreeScanBleDeviceBindPresenter(activity, this, activity as IBindDeviceView, bean.uuid, bean)
            .also { it.startConfig() }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    /**
     * Same extras as the BLE+Wi-Fi page so the search page reads both alike; failures still return
     * RESULT_OK, told apart by the key_error extras.
     */
    fun onConfigResult(isSuccess: Boolean, name: String?, uuid: String?, devId: String?, limitBean: TyDeviceActiveLimitBean?) {
        val data = Intent()
        if (isSuccess) {
            data.putExtra("key_deviceId", devId)
            data.putExtra("key_deviceName", name)
        } else {
            data.putExtra("key_error_code", limitBean?.errorCode)
            data.putExtra("key_error_msg", limitBean?.errorMsg)
            data.putExtra("key_error_devId", devId)
            data.putExtra("key_error_iconUrl", limitBean?.iconUrl)
            data.putExtra("key_error_name", name)
        }
        // The result and the finish belong to the hosting page.
        activity?.setResult(Activity.RESULT_OK, data)
        activity?.finish()
    }
}
