/*
 * Routes the search screen out to system settings, Wi-Fi choice, mesh, find-device and web pages,
 * and to the bind-result page. Web and help URLs are requested from the host's model. The loaded
 * URL or the error comes back later through handleMessage, which opens a tuyaweb route unless a
 * web container activity is already on top. openCompletePage hands the host's shared success and
 * error lists to TyBindSuccessManager. It also registers a listener whose callback may open the
 * panel of the one successful device and then finishes this screen.
 */
package com.tuya.smart.activator.auto.ui.searchv2.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.provider.Settings
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.auto.ui.discover.activity.ScanConfigFindDeviceActivity
import com.tuya.smart.activator.auto.ui.mesh.activity.AddMeshDialogActivity
import com.tuya.smart.activator.auto.ui.searchv2.Contract
import com.tuya.smart.activator.bind.success.api.TyBindSuccessManager
import com.tuya.smart.activator.bind.success.api.interfaces.IResultListener
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity
import com.tuya.smart.activator.ui.kit.analysis.TyActivatorEventPointsUploadKit
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.activator.ui.kit.extension.finishActivity
import com.tuya.smart.activator.ui.kit.extension.startActivityForResultWithAnim
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager
import com.tuya.smart.activator.ui.kit.utils.NetUtil
import com.tuya.smart.activator.ui.kit.utils.getPackageName
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.network.error.api.NetworkErrorHandler

class RoutePresenter constructor(
    mContext: Context, mView: Contract.View, mHost: Contract.HostPresenter
) : Contract.SubPresenter(mContext, mView, mHost), Contract.RoutePresenter {

    companion object {
        const val WEB_CONTAINER_NAME = "WebViewActivity"
    }

    private val mModel = mHost.mModel
    private val mConfigSuccessDevices = mHost.mConfigSuccessDevices
    private val mConfigErrorDevices = mHost.mConfigErrorDevices

    // False when a web container is already the top activity
    @SuppressLint("NewApi")
    private fun canOpenWebContainer(): Boolean {
        return try {
            var isWebPage = false
            val manager = mContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val task = manager.getRunningTasks(1)
            if (task != null && task.size > 0) {
                val componentName = task[0].topActivity
                if (componentName != null) {
                    val className = componentName.className
                    if (className.contains(WEB_CONTAINER_NAME)) {
                        isWebPage = true
                    }
                }
            }
            !isWebPage
        } catch (e: Exception) {
            true
        }
    }

    private fun onGetWebHelpUrlSuccess(url: String) {
        startWebPage(url)
    }

    /**
     * The error tip is shown only when the context is an Activity; otherwise the failure produces
     * no feedback.
     */
    private fun onGetWebUrlFail(result: Result) {
        if (mContext is Activity) {
            NetworkErrorHandler.showErrorTip(mContext, result.errorCode, result.error)
        }
    }

    private fun onGetWebUrlSuccess(url: String) {
        startWebPage(url)
    }

    private fun onResultCompletePage(
        isPanelOpen: Boolean, failDevs: List<String>
    ) {
        if (mConfigSuccessDevices.isNotEmpty()) {
            // The panel opens only when the caller asks for it, exactly one device succeeded, and
            // its id is not in failDevs; two successes, for example, never open a panel.
            if (isPanelOpen && mConfigSuccessDevices.size == 1 && !failDevs.contains(
                    mConfigSuccessDevices[0].devId
                )
            ) {
                TuyaDeviceActivatorImpl.getInstance()
                    .openDevicePanel(mConfigSuccessDevices[0].devId)
            }
            // Torn down only when at least one device succeeded, but the screen below finishes in
            // every case.
            BindDeviceManager.getInstance().onDestroy()
        }
        mContext.finishActivity()
    }

    private fun startWebPage(url: String) {
        // When a web container is already on top, the URL is dropped without any message.
        if (canOpenWebContainer()) {
            val bundle = Bundle()
            bundle.putString("Uri", url)
            UrlRouter.execute(
                UrlRouter.makeBuilder(mContext, "tuyaweb", bundle)
            )
        }
    }

    /**
     * Success cases need a String payload and are skipped otherwise; the failure case passes the
     * whole Result on for its code and text. Every message, handled or not, then goes to the base
     * class, whose return value is used.
     */
    override fun handleMessage(msg: Message) : Boolean {
        val result = msg.obj as Result
        when (msg.what) {
            // web url loaded
            4353 -> {
                (result.obj as? String)?.let {
                    onGetWebUrlSuccess(it)
                }
            }
            // help url loaded
            4354 -> {
                (result.obj as? String)?.let {
                    onGetWebHelpUrlSuccess(it)
                }
            }
            // url request failed
            4355 -> onGetWebUrlFail(result)
        }
        return super.handleMessage(msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun openAppSettingPage() {
        val localIntent = Intent()
        localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        // Opens this app's details screen in system settings; onActivityResult in this presenter
        // ignores whatever comes back.
        localIntent.data = Uri.fromParts("package", getPackageName(mContext), null)
        mContext.startActivityForResultWithAnim(localIntent, 4099)
    }

    override fun openCompletePage(type: Int) {
        // The count is the sum of both shared lists at call time; for example, one success and no
        // errors reports 1.
        TyActivatorEventPointsUploadKit.getInstance().eventFinishBusinessFlow((mConfigSuccessDevices.size + mConfigErrorDevices.size), 0)
        TyBindSuccessManager.setDeviceList(mConfigSuccessDevices, mConfigErrorDevices)
        // The result page starts before the listener is registered; the listener's callback runs
        // onResultCompletePage, which finishes this screen.
        TyBindSuccessManager.actionStartPage(mContext)
        TyBindSuccessManager.setCloseDeviceListPage(false)
        TyBindSuccessManager.registerResultListener(object : IResultListener {
            override fun finishAndBackActivity(isPanelOpen: Boolean, failDevs: List<String>) {
                onResultCompletePage(isPanelOpen, failDevs)
            }
        })
    }

    override fun openFindDevicePage() {
        val findBeanIntent = Intent(mContext, ScanConfigFindDeviceActivity::class.java)
        // Every entry in the host map is serialized to JSON as an extra, and this screen finishes
        // right after starting the find-device screen.
        findBeanIntent.putExtra("scanFindBeansJson", JSON.toJSONString(mHost.mDevMap.values))
        mContext.startActivityForResultWithAnim(findBeanIntent)
        mContext.finishActivity()
    }

    override fun openHelpWebPage(key: String) {
        // Only requests the URL; the page opens later, when handleMessage receives the help-URL
        // message and passes it to startWebPage.
        mModel.getHelpUrl("faq", key)
    }

    override fun openLocationSettingPage() {
        mContext.startActivityForResultWithAnim(
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
            4098
        )
    }

    override fun openSubMeshResultPage(bean: DeviceScanConfigBean, meshType: String) {
        // The bean's data goes as a JSON string together with its config id and the given mesh
        // type.
        AddMeshDialogActivity.gotoAddMeshDeviceActivity(mContext, JSON.toJSONString(bean.data), 0, bean.deviceConfigId, 4104, meshType)
    }

    override fun openWebPage(type: Int) {
        // The URL arrives later in handleMessage and goes through startWebPage, like the help URL.
        mModel.getWebUrl(type)
    }

    override fun openWifiChoosePage() {
        WifiChooseActivity.actionStart(mContext, WifiChooseActivity.WifiChooseType.AUTO_SCAN, null, false, 4100, 3)
    }

    override fun openWifiSettingPage() {
        NetUtil.jumpToWifiSettingPage(mContext)
    }

}
