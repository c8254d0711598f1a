/*
 * Binds one scanned device by choosing a headless fragment from the parsed config bean. A bean
 * with an hgwBean goes to the local gateway fragment along with that bean and the config id; any
 * other bean goes to the BLE fragment as the raw JSON. The fragment runs the pairing and calls
 * this activity back through IBindDeviceView, and each of the four callbacks replaces the single
 * status text.
 */
package com.tuya.smart.activator.auto.ui.auto.activity

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.auto.ui.R
import com.tuya.smart.activator.auto.ui.auto.fragment.FreeScanBleDeviceBindFragment
import com.tuya.smart.activator.auto.ui.auto.fragment.FreeScanLocalDeviceBindFragment
import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView

/**
 * Binds one device found by the auto scan (BLE or wired gateway); extra "configBean" is its DeviceScanConfigBean as JSON.
 * The fragment of its kind runs the binding; this page shows its steps in words.
 */
class FreeScanDeviceBindActivity : DefaultBaseActivityImpl(), IBindDeviceView {

    private var mStatus: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_activity_device_activator)
        mStatus = findViewById(R.id.tvStatus)
        // When the activity is recreated, the fragment manager restores the "bind" fragment
        // itself, so adding another one here would start a second binding.
        if (savedInstanceState != null) return
        // If the extra is missing, no fragment is added and the page only shows its layout.
        val json = intent.getStringExtra("configBean") ?: return
        val bean = JSON.parseObject(json, DeviceScanConfigBean::class.java)
        val fragment: Fragment = if (bean.hgwBean != null) {
            FreeScanLocalDeviceBindFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("hgwBean", bean.hgwBean)
                    putString("configId", bean.deviceConfigId)
                }
            }
        } else {
            FreeScanBleDeviceBindFragment().apply { arguments = Bundle().apply { putString("configBean", json) } }
        }
        // The fragment is added without a container, so it has no view of its own and the page's
        // layout stays as the only visible content.
        supportFragmentManager.beginTransaction().add(fragment, "bind").commit()
    }

    override fun showProgressAnimation() {
        mStatus?.setText(R.string.activator_searching)
    }

    override fun showDeviceFindTip(devId: String?) {
        mStatus?.setText(R.string.activator_step_one)
    }

    override fun showBindDeviceSuccessTip() {
        mStatus?.setText(R.string.activator_step_two)
    }

    override fun showSuccessView() {
        mStatus?.setText(R.string.activator_step_three)
    }
}
