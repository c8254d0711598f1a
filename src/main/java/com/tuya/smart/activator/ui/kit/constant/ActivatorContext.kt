package com.tuya.smart.activator.ui.kit.constant

import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.ui.kit.utils.ActivatorStateFromConstant

/**
 * State of the pairing flow in progress, shared by its screens: the home being paired into, the
 * category chosen, how the flow was entered and the Wi-Fi entered by the user.
 */
object ActivatorContext {
    var homeId: Long = 0L

    private var targetActivatorCategory: CategoryLevelThirdBean? = null

    var isFromBleWifiScanPop: Boolean = false

    var justSupportEzOrApMode: Boolean = false

    var isWifiRetry: Boolean = false

    var currentSsid: String? = null

    /**
     * The Wi-Fi password stays in memory for as long as the process holds this object.
     */
    var currentPass: String? = null

    var currentGatewayId: String? = null

    /**
     * This object never resets the count, so it carries across flows until a caller sets it back
     * to 0.
     */
    var ezConfigFailureCount: Int = 0

    fun getTargetActivatorCategory(): CategoryLevelThirdBean? = targetActivatorCategory

    fun setTargetActivatorCategory(target: CategoryLevelThirdBean?) {
        targetActivatorCategory = target
    }

    fun isSupportBluetooth(): Boolean = ActivatorStateFromConstant.isSupportBluetooth()
}
