/*
 * Shows a settings screen for one device whose id and name arrive in an intent bundle, and ties
 * each row to a device SDK operation: device info, rename, help center, factory reset, firmware
 * update and removal. Reset, removal and upgrade first go through a confirm dialog, whose positive
 * button calls the matching SDK method. The SDK callbacks then toast the outcome. After a reset or
 * removal they also ask the view model to delete the device and return to the main screen. The
 * device and OTA handles are built lazily from the id and released in onDestroy.
 */
package com.valvotra.plus.ui.tuya

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar

import com.valvotra.common.base.BaseActivity
import com.valvotra.common.utils.StatusBarUtils
import com.valvotra.plus.R
import com.valvotra.plus.ui.MainActivity
import com.valvotra.plus.ui.smart.executive.ExecutiveViewModel
import com.valvotra.plus.view.dialog.DeviceUpdateDialogFragment
import com.tuya.smart.android.device.bean.UpgradeInfoBean
import com.tuya.smart.android.user.api.IQurryDomainCallback
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.IGetOtaInfoCallback
import com.tuya.smart.sdk.api.IOtaListener
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaDevice
import com.tuya.smart.sdk.api.ITuyaOta
import com.tuya.smart.sdk.bean.OTAErrorMessageBean
import com.valvotra.common.util.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.jetbrains.anko.topPadding

class TuYaSettingActivity : BaseActivity() {

    /**
     * Each handle is created on first access from whatever deviceId holds at that moment, so
     * neither may be touched before initView assigns the id.
     */
    val device: ITuyaDevice by lazy { TuyaHomeSdk.newDeviceInstance(deviceId) }
    val ota: ITuyaOta by lazy { TuyaHomeSdk.newOTAInstance(deviceId) }
    private val viewModel by viewModel<ExecutiveViewModel>()
    /**
     * Read from the bundle in initView and written only by this class; every click handler below
     * runs only after the id passed the empty check.
     */
    var deviceId: String? = null
        private set
    /**
     * Starts as the bundle's name and is replaced after each successful rename, so the rename
     * dialog reopens with the latest name.
     */
    var deviceName: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_setting_tuya
    }

    override fun initData() {
    }

    override fun initView() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE)
        // Pads the first child of the content view by the status bar height so the layout starts
        // below the white status bar.
        findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)?.let {
            it.topPadding = StatusBarUtils.getStatusBarHeight(this)
        }
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        val bundle = intent.getBundleExtra("ACTIVITY_TUYA_SETTING")
        deviceId = bundle?.getString("extra_panel_dev_id")
        deviceName = bundle?.getString("extra_panel_name")
        // A missing or empty id ends the screen before any click listener is attached, so none of
        // the handlers can run without an id.
        if (deviceId.isNullOrEmpty()) {
            toast("设备状态有误")
            finish()
            return
        }
        findViewById<AppCompatTextView>(R.id.tv_setting_info).setOnClickListener {
            // Forwards the received bundle unchanged under the same key.
            startActivity(Intent(this@TuYaSettingActivity, TuYaDeviceInfoActivity::class.java).putExtra("ACTIVITY_TUYA_SETTING", bundle))
        }
        findViewById<AppCompatTextView>(R.id.tv_setting_name).setOnClickListener {
            showRenameDialog(deviceName)
        }
        findViewById<AppCompatTextView>(R.id.tv_setting_help).setOnClickListener {
            openHelpCenter()
        }
        findViewById<AppCompatTextView>(R.id.tv_setting_recover).setOnClickListener {
            showResetConfirmDialog()
        }
        findViewById<AppCompatTextView>(R.id.tv_setting_update).setOnClickListener {
            checkOtaUpdate()
        }
        findViewById<AppCompatButton>(R.id.bt_setting_del).setOnClickListener {
            showDeleteConfirmDialog()
        }
    }

    private fun openHelpCenter() {
        // The returned domain is not used and only gates opening the help center route; on error
        // the user sees nothing, only a log entry.
        TuyaHomeSdk.getUserInstance().queryAllBizDomains(object : IQurryDomainCallback {
            override fun onSuccess(domain: String) {
                Logger.b("queryAllBizDomains")
                val builder = UrlRouter.makeBuilder(this@TuYaSettingActivity, "helpCenter")
                UrlRouter.execute(builder)
            }

            override fun onError(errorCode: String, errorMsg: String) {
                Logger.a("queryAllBizDomains,errorCode:$errorCode,errorMsg:$errorMsg")
            }
        })
    }

    private fun checkOtaUpdate() {
        ota.getOtaInfo(object : IGetOtaInfoCallback {

            // A null list leaves upgradeType null and shows nothing. Otherwise a positive value
            // offers an upgrade, and any other value, including -1, reports the firmware as
            // current.
            override fun onSuccess(list: List<UpgradeInfoBean>?) {
                Logger.a("getOtaInfo")
                val upgradeType = list?.let { findUpgradeType(it) }
                if (upgradeType != null) {
                    if (upgradeType > 0) {
                        showUpgradeDialog("发现新的设备固件，是否升级？")
                    } else {
                        toast("已是最新固件")
                    }
                }
            }

            override fun onFailure(errorCode: String?, errorMsg: String?) {
                Logger.a("resetFactory,errorCode:$errorCode,errorMsg:$errorMsg")
            }

        })

        // The listener is attached on each check, independently of the info callback. A failure
        // keeps the OTA instance, so the user can try again on this screen; success releases it
        // and closes the screen, and onDestroy releases it in any case.
        ota.setOtaListener(object : IOtaListener {
            override fun onFailure(p0: Int, errorCode: String?, errorMsg: String?) {
                toast("固件升级失败，$errorMsg")
            }

            override fun onFailureWithText(p0: Int, errorCode: String?, errorMsg: OTAErrorMessageBean?) {
            }

            override fun onProgress(p0: Int, p1: Int) {
                // Toasts on every progress report, so a long upgrade shows it repeatedly.
                toast("固件升级中..")
            }

            override fun onStatusChanged(p0: Int, p1: Int) {

            }

            override fun onSuccess(p0: Int) {
                toast("固件升级成功")
                ota.onDestroy()
                finish()
            }

            override fun onTimeout(p0: Int) {
            }
        })

    }

    private fun resetFactory2() {
        device.resetFactory(object : IResultCallback {
            override fun onSuccess() {
                // deviceId is non-empty here because initView returns early otherwise, so toString
                // gives the real id. The view model is asked to delete the device by that id, then
                // the main screen is started and this one finished.
                viewModel.requestDeleteDevice(deviceId.toString())
                toast("恢复出厂设置成功")
                Logger.a("resetFactory")
                startActivity(Intent(this@TuYaSettingActivity, MainActivity::class.java))
                finish()
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                toast("恢复出厂设置失败,$errorMsg")
                Logger.a("resetFactory,errorCode:$errorCode,errorMsg:$errorMsg")
            }
        })
    }

    private fun removeDevice2() {
        device.removeDevice(object : IResultCallback {
            override fun onSuccess() {
                // Same follow-up as after a factory reset, but without a success toast.
                viewModel.requestDeleteDevice(deviceId.toString())
                startActivity(Intent(this@TuYaSettingActivity, MainActivity::class.java))
                finish()
            }

            override fun onError(p0: String?, p1: String?) {
                Logger.a("removeDevice,errorCode:$p0,errorMsg:$p1")
                toast("设备移除失败，$p1")
            }
        })
    }

    private fun renameDevice2(innerDevName: String) {
        device.renameDevice(innerDevName, object : IResultCallback {

            override fun onSuccess() {
                Logger.a("renameDevice")
                toast("名称修改成功")
                // Updated only on success, so a failed rename keeps the old name for the next
                // dialog.
                deviceName = innerDevName
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                Logger.a("renameDevice,errorCode:$errorCode,errorMsg:$errorMsg")
                toast("名称修改失败，$errorMsg")
            }

        })
    }

    private fun showRenameDialog(devName: String?) {
        // If the bundle carried no name, the rename dialog never opens.
        if (devName == null) {
            return
        }
        val dialog = DeviceUpdateDialogFragment(devName)
        dialog.setDeviceUpdateResultListener(object : DeviceUpdateDialogFragment.DeviceUpdateResultListener {
            override fun onNameConfirmed(innerDevName: String) {
                Logger.a("TuYaSettingActivity:$innerDevName")
                renameDevice2(innerDevName)
            }
        })
        dialog.show(supportFragmentManager, "TuYaSettingActivity")
    }

    fun showUpgradeDialog(string: String) {
        val builder = AlertDialog.Builder(this)
                .setMessage(string)
                .setPositiveButton("确定") { _, _ ->
                    ota.startOta()
                }
                .setNegativeButton("取消", CancelOtaListener)
        val showDialog = builder.create()
        showDialog.show()
        // getButton returns the buttons only after the dialog has been shown, so the styling has
        // to follow show().
        showDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextAppearance(this, R.style.tv_dialog_active)
        showDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextAppearance(this, R.style.tv_dialog_cancel)
    }

    /**
     * 判断产品升级包的TYPE
     */
    private fun findUpgradeType(upgradeInfoBeans: List<UpgradeInfoBean>): Int {
        // A single pass: an entry with upgradeType 2 makes the result -1 at once. Otherwise the
        // type of the first entry with upgradeType 1 wins, and later ones are ignored. Example:
        // (upgradeType 1, type 3) then (1, 5) gives 3. Adding an upgradeType 2 entry anywhere
        // gives -1, and an empty list also gives -1.
        var result = -1
        for (upgradeInfoBean in upgradeInfoBeans) {
            if (upgradeInfoBean.upgradeType == 2) {
                return -1
            } else if (upgradeInfoBean.upgradeType == 1 && result == -1) {
                result = upgradeInfoBean.type
            }
        }
        return result
    }

    private fun showResetConfirmDialog() {
        // Confirming runs resetFactory2; cancelling only dismisses, through the shared listener
        // object.
        val alertDialog = AlertDialog.Builder(this)
                .setTitle("确定要恢复出厂设置吗？")
                .setMessage("设备将清除所有数据并移除，移除后与其相关的“智能”场景将失效\n")
                .setPositiveButton("确定") { _, _ -> resetFactory2() }
                .setNegativeButton("取消", CancelRecoverListener)
        val resultDialog = alertDialog.create()
        resultDialog.show()
        resultDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextAppearance(this, R.style.tv_dialog_active)
        resultDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextAppearance(this, R.style.tv_dialog_cancel)
    }

    fun showDeleteConfirmDialog() {
        // Confirming runs removeDevice2; cancelling only dismisses, through the shared listener
        // object.
        val resultDialog = AlertDialog.Builder(this@TuYaSettingActivity)
                .setTitle("确定要移除设备吗？")
                .setMessage("设备移除后与其相关的“智能”场景将失效")
                .setPositiveButton("确定") { _, _ -> removeDevice2() }
                .setNegativeButton("取消", CancelDeleteListener)
        val detailsDialog = resultDialog.create()
        detailsDialog.show()
        detailsDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextAppearance(this, R.style.tv_dialog_active)
        detailsDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextAppearance(this, R.style.tv_dialog_cancel)
    }

    /**
     * Releases both SDK handles. If either was never used, its lazy delegate creates it here only
     * to release it.
     */
    override fun onDestroy() {
        super.onDestroy()
        device.onDestroy()
        ota.onDestroy()
    }

}
