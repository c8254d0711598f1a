/*
 * Runs a settings screen whose rows open web pages, account settings, an update check and logout.
 * At startup it asks the view model for update info for the installed version. That info arrives
 * through LiveData, is kept in updateInfo and toggles the red dot. Tapping tvFourth then shows the
 * update dialog, and confirming it leads through a storage-permission check to an APK download.
 * Logout goes through a confirm dialog to viewModel.requestLogout, and its LiveData result clears
 * the stored login keys and restarts at LoginActivity in a fresh task.
 */
package com.valvotra.plus.ui.mine

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.kv.decode
import com.valvotra.common.kv.getMmkv
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.util.getVersionName
import com.valvotra.plus.App
import com.valvotra.plus.binding.LogoutPageBinding
import com.valvotra.plus.ext.singleClickGesture
import com.valvotra.plus.model.AppUpdateInfo
import com.valvotra.plus.ui.login.LoginActivity
import com.valvotra.plus.ui.login.WebActivity
import com.valvotra.plus.utils.ApkDownloadUtils
import com.valvotra.plus.utils.PermissionDialog
import com.valvotra.plus.view.dialog.SimpleDialogFragment
import com.valvotra.plus.view.dialog.UpdateDialogFragment
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.valvotra.plus.R

class MoreSettingActivity : BaseActivity() {

    /**
     * The first access to binding inflates the layout and makes it the content view, so the first
     * binding use in initView is also what puts this layout on screen.
     */
    private val binding by lazy { LogoutPageBinding.inflate(layoutInflater).apply { setContentView(root) } }
    private val viewModel by viewModel<SettingViewModel>()
    /**
     * Holds the latest update info that carries a download URL; null makes the tvFourth click
     * report that the app is already up to date.
     */
    private var updateInfo: AppUpdateInfo? = null

    /**
     * Observers are registered here; results of requestUpdate and requestLogout reach the screen
     * only through them.
     */
    override fun initData() {
        observeViewModel()
    }

    override fun getLayoutId(): Int = R.layout.activity_more_setting

    override fun initView() {
        ImmersionBar.with(this).statusBarView(binding.toolbar).statusBarDarkFont(false,0.2f).init()
        observeState(this, viewModel)
        binding.toolbar.setNavigationOnClickListener(::onBackClick)// 设置点击监听器
        // Sends the installed version name so the view model can look up a newer release; the
        // answer arrives in infoObserver.
        viewModel.requestUpdate(getVersionName())

        // When KV_LOGIN_STATUS is false, tvLogout, viewFirst and tvFirst are all hidden.
        binding.tvLogout.visibility = if (getMmkv().decode<Boolean>("KV_LOGIN_STATUS")) View.VISIBLE else View.GONE

        binding.viewFirst.visibility = if (getMmkv().decode<Boolean>("KV_LOGIN_STATUS")) View.VISIBLE else View.GONE
        binding.tvFirst.visibility = if (getMmkv().decode<Boolean>("KV_LOGIN_STATUS")) View.VISIBLE else View.GONE

        binding.tvSixth.singleClickGesture {
            WebActivity.start(
                this@MoreSettingActivity,
                "https://h5.app.example/app2.0/home/service.html",
                "示例应用服务协议"
            )
        }

        binding.tvThird.singleClickGesture {
            WebActivity.start(
                this@MoreSettingActivity,
                "https://h5.app.example/app2.0/home/privacy.html",
                "示例应用用户隐私政策"
            )
        }

        binding.tvFourth.singleClickGesture {
            // Copying to a local lets the non-null smart cast hold inside the dialog listener
            // below.
            val info = updateInfo
            if (info == null) {
                toast("当前已是最新版本")
                return@singleClickGesture
            }

            val list = arrayListOf<String>()// 两个参数，更新内容数组和版本号
            // The description is split on the full-width semicolon, one dialog line per part;
            // "a；b" gives two lines, and text without it gives one line.
            val split = info.description.split("；")
            split.forEach { list.add(it) }

            UpdateDialogFragment(list, info.version).apply {
                setUpdateResultListener(object : UpdateDialogFragment.UpdateResultListener {
                    override fun onConfirm() {
                        // Only the confirm callback starts the permission check and download;
                        // closing the dialog otherwise downloads nothing.
                        downloadApkWithPermission(info.url, info.version)
                    }
                })
            }.show(supportFragmentManager, "updateDialogFragment")
        }

        // Prefixes the version name with V, so 2.1.0 shows as V2.1.0.
        binding.tvSeventh.text = "V${getVersionName()}"

        binding.tvFirst.singleClickGesture {
            startActivity(
                Intent(
                    this,
                    AccountSettingActivity::class.java
                )
            )
        }

        binding.tvLogout.singleClickGesture {
            SimpleDialogFragment("是否退出登录？", "退出", "暂不").apply {
                setSimpleDialogListener(object : SimpleDialogFragment.SimpleDialogListener {
                    override fun onConfirmClick() {
                        // The logout result is handled in loginResultObserver, not here.
                        viewModel.requestLogout()
                    }

                    override fun onCancelClick() {

                    }
                })
            }.show(supportFragmentManager, "simpleDialogFragment")
        }

        binding.tvFifth.singleClickGesture {
            WebActivity.start(
                this,
                "https://h5.app.example/app2.0/home/information.html",
                "个人信息收集清单"
            )
        }

        binding.tvSecond.singleClickGesture {

            WebActivity.start(
                this,
                "https://h5.app.example/app2.0/home/third_party_information.html",
                "第三方合作清单"
            )
        }
    }

    private fun observeViewModel() {
        with(viewModel) {
            // The Boolean is not read, so any emitted value, true or false, resets the stored
            // login data and goes to login.
            val loginResultObserver = Observer<Boolean> { res ->
                getMmkv().encode("KV_LOGIN_STATUS", false)
                getMmkv().encode("KV_LOGIN_TOKEN", "")
                getMmkv().encode("KV_LOGIN_REFRESH_TOKEN", "")
                getMmkv().encode("key_member_id", "")
                getMmkv().encode("KV_LOGIN_AID", "")
                getMmkv().encode("KV_LOGIN_ORG_ID", "")
                getMmkv().encode("KV_LOGIN_ORG_NAME", "")
                getMmkv().encode("KV_LOGIN_ORG_ADMIN", false)
                getMmkv().encode("KV_LOGIN_NAME", "")
                getMmkv().encode("KV_LOGIN_AVATAR", "")
                // KV_SCAN_QRCODE is removed outright rather than overwritten with an empty value.
                getMmkv().remove("KV_SCAN_QRCODE")
                val intent = Intent().apply {
                    // NEW_TASK with CLEAR_TASK drops every activity in the current task, this one
                    // included, so back from the login screen cannot return here.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    setClass(App.context, LoginActivity::class.java)
                }
                startActivity(intent)
            }

            val infoObserver = Observer<AppUpdateInfo> {
                // A non-null url marks an available update; a null url hides the red dot and
                // clears updateInfo.
                if (it.url != null) {
                    binding.redPoint.visibility = View.VISIBLE
                    updateInfo = it
                } else {
                    binding.redPoint.visibility = View.GONE
                    updateInfo = null
                }
            }

            // Both observers are tied to this activity's lifecycle, so LiveData delivers only
            // while it is started and removes them on destroy.
            observeLogoutResult().observe(this@MoreSettingActivity, loginResultObserver)
            observeAppUpdateInfo().observe(this@MoreSettingActivity, infoObserver)
        }
    }

    private fun downloadApkWithPermission(url: String?, versionName: String?) {
        // A null or empty URL returns without any dialog or download.
        if (url.isNullOrEmpty()) return

        // With app name App and version 1.2 the file is App_1.2.apk; a null version is written
        // into the name as null.
        val fileName = "${resources.getString(com.valvotra.plus.R.string.app_name)}_$versionName.apk"
        // If storage permission is already granted the download starts at once; otherwise an
        // explanation dialog comes first, and the system request follows only from its positive
        // button.
        if (XXPermissions.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ApkDownloadUtils(this).downloadApk(url, fileName)
        } else {
            val builder = AlertDialog.Builder(this).apply {
                setTitle("申请存储权限")
                setMessage("用于更换头像和更新APP等功能。拒绝或取消授权不影响其他服务")
                setNegativeButton("取消") { dialog, which -> onPermissionCancelClick(dialog, which) }
                setPositiveButton("确定") { dialog, which -> onPermissionConfirmClick(url, fileName, dialog, which) }
            }

            // The dialog is shown before getButton is called, because AlertDialog creates its
            // buttons only when shown.
            val dialog = builder.create().also { it.show() }
            dialog.apply {
                // 设置 dialog 按钮文本颜色
                getButton(DialogInterface.BUTTON_POSITIVE).apply {
                    setTextAppearance(context, R.style.DialogBtnOKTheme)
                }
                getButton(DialogInterface.BUTTON_NEGATIVE).apply {
                    setTextAppearance(context, R.style.DialogBtnCancelTheme)
                }
            }
        }
    }

    private fun onPermissionCancelClick(dialog: DialogInterface, which: Int) {
        toast("取消之后将无法使用改功能")
        dialog.dismiss()
    }

    /**
     * Runs the runtime permission request; its result decides between downloading and showing
     * guidance to the settings page.
     */
    private fun onPermissionConfirmClick(url: String, fileName: String, dialog: DialogInterface, which: Int) {
        XXPermissions.with(this)
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                    // 完全获取当前权限
                    if (all) {
                        ApkDownloadUtils(this@MoreSettingActivity).downloadApk(url, fileName)
                    } else {
                        PermissionDialog.showPermissionDialog(
                            this@MoreSettingActivity,
                            "我们需要获取存储空间，储存相关信息；否则，您将无法正常使用智能会议桌，设置路径：设置→应用→示例应用→权限→读写手机储存"
                        )
                    }
                }

                // The same guidance dialog appears whether or not never is true.
                override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                    super.onDenied(permissions, never)
                    PermissionDialog.showPermissionDialog(
                        this@MoreSettingActivity,
                        "我们需要获取存储空间，储存相关信息；否则，您将无法正常使用智能会议桌，设置路径：设置→应用→示例应用→权限→读写手机储存"
                    )
                }
            })
    }

    /**
     * The toolbar navigation click just finishes this activity.
     */
    private fun onBackClick(view: View) {
        finish()
    }
}
