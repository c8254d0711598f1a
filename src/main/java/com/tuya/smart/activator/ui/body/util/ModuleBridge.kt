/*
 * Drives the activator flow between screens and modules. launch picks a link mode for the chosen
 * category, writes the category, flags and gateway id into ActivatorContext, then opens the Wi-Fi
 * choice, reset or mobile-scan screen. skipActivatorSuccessPage hands the bound and failed devices
 * held by BindDeviceManager to the bind-success module and registers a listener. When that page
 * finishes, the listener may open a device panel, then clears BindDeviceManager and closes the
 * module. Both launch paths share state through these singletons rather than through the Intents.
 */
package com.tuya.smart.activator.ui.body.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.tuya.smart.activator.bind.success.api.TyBindSuccessManager
import com.tuya.smart.activator.bind.success.api.interfaces.IResultListener
import com.tuya.smart.activator.bluescan.ui.api.TuyaBlueScanManager
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.body.api.ActivatorUiBody
import com.tuya.smart.activator.ui.body.ui.activity.DeviceMobileScanConfigActivity
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity
import com.tuya.smart.activator.ui.kit.analysis.TyActivatorEventPointsUploadKit
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * <p>说明: Activator模块内部所有API实现。</p>
 */
object ModuleBridge {

    fun closeModule() {
        ActivatorUiBody.close()
    }

    /**
     * 跳转配网流程
     */
    fun launch(context: Context, target: CategoryLevelThirdBean, gwId: String? = null, isFromBleWifiScanPop: Boolean = false, appointLinkMode: Int = -1) {
        // A category with a non-empty sale value starts no activation flow at all.
        if (!TextUtils.isEmpty(target.getSale())) {
            return
        }
        var linkMode: Int
        val linkModes = target.getLinkModeTypes()
        linkMode = appointLinkMode
        // An appointed mode wins only when ConfigModeEnum recognizes it. Otherwise the first
        // listed mode is used; for example, the default appointLinkMode of -1 with linkModes [A,
        // B] gives linkMode A.
        if (linkMode < 0 || ConfigModeEnum.getFromType(linkMode) == null) {
            if (linkModes != null && linkModes.isNotEmpty()) {
                linkMode = linkModes[0]
            }
        }
        // This returns when no usable mode exists, such as an invalid appointment together with an
        // empty list.
        if (ConfigModeEnum.getFromType(linkMode) == null) {
            return
        }
        ActivatorContext.apply {
            setTargetActivatorCategory(target)
            this.isFromBleWifiScanPop = isFromBleWifiScanPop
            // Starts as true and is narrowed below.
            justSupportEzOrApMode = true
        }
        if (linkModes != null && linkModes.isNotEmpty()) {
            // With one listed mode, the decision uses linkMode, which may be the appointed mode
            // rather than that list entry.
            if (linkModes.size == 1) {
                if (ConfigModeEnum.EZ.type == linkMode || ConfigModeEnum.AP.type == linkMode) {
                    ActivatorContext.justSupportEzOrApMode = true
                } else {
                    ActivatorContext.justSupportEzOrApMode = false
                }
            } else if (linkModes.size == 2) {
                // With two modes, the flag stays true only if both are EZ or AP: [EZ, AP] keeps
                // true, while [EZ, ZIGSUB] sets false.
                for (mode in linkModes) {
                    if (mode != ConfigModeEnum.EZ.type && mode != ConfigModeEnum.AP.type) {
                        ActivatorContext.justSupportEzOrApMode = false
                        break
                    }
                }
            } else {
                // Three or more modes never count as EZ/AP only.
                ActivatorContext.justSupportEzOrApMode = false
            }
        } else if (ConfigModeEnum.EZ.type == linkMode || ConfigModeEnum.AP.type == linkMode) {
            ActivatorContext.justSupportEzOrApMode = true
        } else {
            ActivatorContext.justSupportEzOrApMode = false
        }

        // EZ/AP-only categories begin by choosing a Wi-Fi network. All others go to a screen that
        // receives the link mode.
        if (ActivatorContext.justSupportEzOrApMode) {
            WifiChooseActivity.actionStart(context)
        } else {
            // 如果是 zigbee子设备，需要 gwId
            val activity = context
            if (linkMode == ConfigModeEnum.ZIGSUB.type) {
                // Zigbee and 433 sub-devices pair through a gateway. Without a gwId nothing is
                // started and the method returns silently, though ActivatorContext has already
                // been updated.
                if (!TextUtils.isEmpty(gwId)) {
                    ActivatorContext.currentGatewayId = gwId
                    DeviceResetActivity.actionStart(activity, linkMode)
                }
            } else if (linkMode == ConfigModeEnum.SUB433.type) {
                if (!TextUtils.isEmpty(gwId)) {
                    ActivatorContext.currentGatewayId = gwId
                    DeviceResetActivity.actionStart(activity, linkMode)
                }
            } else if (linkMode == ConfigModeEnum.NB.type) {
                // NB mobile scan
                DeviceMobileScanConfigActivity.actionStart(activity as Activity, linkMode)
            } else {
                DeviceResetActivity.actionStart(activity, linkMode)
            }
        }

    }

    fun sendSuccessData(devList: List<DeviceBean>?, failureList: List<TyDeviceActiveLimitBean>?) {
        // Both lists must be non-null; otherwise the bind-success module receives nothing.
        if (devList == null || failureList == null) {
            return
        }
        TyBindSuccessManager.setDeviceList(devList, failureList)
    }

    fun skipActivatorSuccessPage(context: Activity) {
        sendSuccessData(BindDeviceManager.getInstance().getDevList(), BindDeviceManager.getInstance().getFailureList())
        // The event carries the total count of devices, bound plus failed; for example, 2 bound
        // and 1 failed reports 3.
        TyActivatorEventPointsUploadKit.getInstance().eventFinishBusinessFlow(BindDeviceManager.getInstance().getDevList().size + BindDeviceManager.getInstance().getFailureList().size, 0)
        // The listener is registered before the page starts, so it is in place when that page
        // finishes.
        TyBindSuccessManager.registerResultListener(object : IResultListener {
            override fun finishAndBackActivity(isPanelOpen: Boolean, fairDevs: List<String>) {
                // 只有一个设备且不在失败列表中时，打开该设备面板
                if (isPanelOpen) {
                    val bindDeviceManager = BindDeviceManager.getInstance()
                    val panelDevList = bindDeviceManager.getDevList()
                    // A panel opens only for a single bound device whose devId is not in fairDevs.
                    if (null != panelDevList && panelDevList.size == 1) {
                        val bean = panelDevList.firstOrNull()
                        if (bean != null && !fairDevs.contains(bean.devId)) {
                            TuyaDeviceActivatorImpl.getInstance().openDevicePanel(panelDevList[0]?.devId)
                        }
                    }
                }
                // The bound-device state is cleared only after the panel decision has read the
                // device list.
                BindDeviceManager.getInstance().onDestroy()
                closeModule()
            }

        })
        TyBindSuccessManager.actionStartPage(context, 4, false)
    }

    fun skipBlueScanPage(context: Context, bundle: Bundle?) {
        // The caller's bundle is passed through unchanged.
        TuyaBlueScanManager.startBlueScanPage(context, bundle, 0)
    }
}
