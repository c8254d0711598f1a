package com.tuya.smart.activator.auto.ui.auto.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.tuya.smart.activator.auto.ui.auto.presenter.FreeScanWiredDeviceBindPresenter
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView

/**
 * Binding of a wired gateway found on the LAN (arguments "hgwBean", "configId").
 */
class FreeScanLocalDeviceBindFragment : Fragment() {

    /** Pairing result of the gateway shown by configId. */
    val configStatus = HashMap<String, Boolean>()

    private var mPresenter: FreeScanWiredDeviceBindPresenter? = null

    /** Pairs the gateway of the arguments; the hosting page shows the steps. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        // The host must implement IBindDeviceView or this cast throws.
        mPresenter = FreeScanWiredDeviceBindPresenter(activity, this, activity as IBindDeviceView).also { it.startConfig() }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    fun showConfigStatus(configId: String?, isSuccess: Boolean) {
        // A null configId records nothing; the result code is still set.
        configId?.let { configStatus[it] = isSuccess }
        // Only sets the result; the page stays open until closed.
        activity?.setResult(if (isSuccess) android.app.Activity.RESULT_OK else android.app.Activity.RESULT_CANCELED)
    }
}
