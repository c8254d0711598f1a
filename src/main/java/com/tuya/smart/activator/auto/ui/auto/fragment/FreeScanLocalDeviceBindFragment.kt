package com.tuya.smart.activator.auto.ui.auto.fragment

import androidx.fragment.app.Fragment

/**
 * Binding of a wired gateway found on the LAN (arguments "hgwBean", "configId").
 */
class FreeScanLocalDeviceBindFragment : Fragment() {

    /** Pairing result of the gateway shown by configId. */
    val configStatus = HashMap<String, Boolean>()

    fun showConfigStatus(configId: String?, isSuccess: Boolean) {
        configId?.let { configStatus[it] = isSuccess }
        activity?.setResult(if (isSuccess) android.app.Activity.RESULT_OK else android.app.Activity.RESULT_CANCELED)
    }
}
