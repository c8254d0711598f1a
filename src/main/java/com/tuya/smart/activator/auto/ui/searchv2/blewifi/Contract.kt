package com.tuya.smart.activator.auto.ui.searchv2.blewifi

import androidx.fragment.app.Fragment
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean

/**
 * BLE+Wi-Fi pairing page of the auto scan: Wi-Fi form, then progress, then the result.
 */
interface Contract {
    interface View {
        fun replaceFragment(fragment: Fragment)
        /**
         * The page returns this to the search page and closes.
         */
        fun onConfigResult(
            isSuccess: Boolean,
            devId: String?,
            deviceName: String?,
            uuid: String,
            errorBean: TyDeviceActiveLimitBean? = null
        )
        fun finishPage()
    }
}
