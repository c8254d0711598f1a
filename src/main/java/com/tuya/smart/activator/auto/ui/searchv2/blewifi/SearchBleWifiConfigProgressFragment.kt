/*
 * Shows one status line while SearchBleWifiConfigProgressPresenter runs the pairing. The presenter
 * is built from the arguments once the view exists, and it drives the text through the
 * IBindDeviceView callbacks.
 */
package com.tuya.smart.activator.auto.ui.searchv2.blewifi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView

/**
 * Progress of one BLE+Wi-Fi (or Cat.1) pairing; the result goes out as a ConfigProcessEventModel.
 * Arguments: "key_uuid", "is_need_wifi", "ScanConfigBean" (JSON), and the Wi-Fi
 * ("INTENT_CONFIG_DEV_SSID", "INTENT_CONFIG_DEV_PASSWORD", "INTENT_CONFIG_DEV_TOKEN").
 */
class SearchBleWifiConfigProgressFragment : Fragment(), IBindDeviceView {

    private var mPresenter: SearchBleWifiConfigProgressPresenter? = null
    private var mStatus: TextView? = null

    /**
     * The whole view is one TextView built in code and kept as mStatus for the callbacks.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val status = TextView(inflater.context)
        mStatus = status
        return status
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments act as an empty Bundle: the uuid becomes "", there is no bean, and
        // Wi-Fi is assumed to be needed.
        val args = arguments ?: Bundle()
        val bean = args.getString("ScanConfigBean")?.let { JSON.parseObject(it, DeviceScanConfigBean::class.java) }
        mPresenter = SearchBleWifiConfigProgressPresenter(
            requireActivity(), this, this, args.getString("key_uuid") ?: "", bean,
            args.getBoolean("is_need_wifi", true)
        )
        // Started only after mStatus is set, so even early callbacks can update the text.
        mPresenter?.startConfig()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter lives as long as the view: it is released here, and a recreated view
        // builds and starts a new one.
        mPresenter?.onDestroy()
    }

    override fun showBindDeviceSuccessTip() {
        mStatus?.text = getString(com.tuya.smart.activator.auto.ui.R.string.success)
    }

    override fun showSuccessView() {
    }

    override fun showDeviceFindTip(devId: String?) {
        mStatus?.text = getString(com.tuya.smart.activator.auto.ui.R.string.loading)
    }

    override fun showProgressAnimation() {
    }
}
