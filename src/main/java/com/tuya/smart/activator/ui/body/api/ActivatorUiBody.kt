package com.tuya.smart.activator.ui.body.api

import android.content.Context
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.ui.body.util.ModuleBridge
import com.tuya.smart.activator.ui.kit.eventbus.model.ActivityCloseEventModel
import com.tuya.smart.activator.ui.kit.eventbus.sender.TuyaConfigEventSender

/**
 * Public entry of the pairing UI: launch the flow of a chosen category (ModuleBridge does the work)
 * and close the whole flow.
 */
object ActivatorUiBody {

    /**
     * Defaults mean no gateway, not opened from the BLE-Wi-Fi scan pop, and appointLinkMode -1.
     * All of them go to ModuleBridge unchanged.
     */
    fun launch(
        context: Context,
        target: CategoryLevelThirdBean,
        gwId: String? = null,
        isFromBleWifiScanPop: Boolean = false,
        appointLinkMode: Int = -1
    ) {
        ModuleBridge.launch(context, target, gwId, isFromBleWifiScanPop, appointLinkMode)
    }

    /**
     * Closes every page of the pairing flow and tells the host that the flow ended.
     */
    fun close() {
        // Pages are closed first, then the activator is told the config flow exited; every call
        // does both.
        TuyaConfigEventSender.sentCloseAllPageEvent(ActivityCloseEventModel.CLOSE_ALL_PAGE)
        TuyaDeviceActivatorImpl.getInstance().onExitConfigBiz()
    }
}
