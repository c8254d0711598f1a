/*
 * Screen for managing one furniture device, chosen by the "device_id" and "product_id" extras. It
 * loads the device's info and firmware state through ExecutiveViewModel and shows name, group and
 * version in the binding. Each clickable row opens a sub-screen or dialog, or sends a ViewModel
 * request. Observers registered in initData fill fields (furnitureName, groupId, canUpgrade,
 * buildVersion) that the click handlers from initView read later. The needRefresh flag goes back
 * to the caller through finishWithResult, and group selection returns through the activity-result
 * launcher, which can trigger a reload.
 */
package com.valvotra.plus.ui.smart.executive

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.base.ToastHelper
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.util2.decodeKV
import com.valvotra.plus.R
import com.valvotra.plus.binding.MainPageBinding
import com.valvotra.plus.ext.safeClick
import com.valvotra.plus.ui.MainActivity
import com.valvotra.plus.ui.group.SelectGroupActivity
import com.valvotra.plus.view.dialog.DeleteFurnitureDialogFragment
import com.valvotra.plus.view.dialog.EditNameDialogFragment
import com.valvotra.plus.view.dialog.OneButtonDialogFragment
import com.valvotra.plus.view.dialog.SimpleDialogFragment
import com.gyf.immersionbar.ImmersionBar
import org.koin.androidx.viewmodel.ext.android.viewModel

class ExecutiveHelpActivity : BaseActivity() {

    /**
     * Read from the intent in initView, where a null or empty value finishes the activity; the
     * later `deviceId!!` calls in click handlers rely on that early return.
     */
    private var deviceId: String? = null
    private var productId: String? = null
    /**
     * Set to true only by the furnitureUpdated observer and never reset, so one successful rename
     * makes every later exit report a refresh.
     */
    private var needRefresh = false

    // Lazy binding and ViewModel initialization
    private val binding by lazy { MainPageBinding.inflate(layoutInflater).apply { setContentView(this.root) } }
    private val viewModel: ExecutiveViewModel by viewModel()
    /**
     * Holds the last loaded name, but the rename dialog overwrites it before the server answers;
     * the furnitureUpdated observer then copies it into the title.
     */
    private var furnitureName = ""
    /**
     * An empty string stands for "no group"; in that case SelectGroupActivity is launched without
     * a key_group_id extra.
     */
    private var groupId = ""
    private var canUpgrade = false
    /**
     * -1 means no upgrade firmware build has been reported yet; the upgrade click needs both
     * canUpgrade and a value other than -1 before it offers the dialog.
     */
    private var buildVersion = -1

    // ActivityResultLauncher for handling results
    private val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onActivityResultReceived(result)
    }

    /**
     * Always answers RESULT_OK and carries the refresh flag under the same key that
     * onActivityResultReceived reads from child screens, e.g. true after a rename.
     */
    private fun finishWithResult() {
        val intent = Intent()
        intent.putExtra("key_is_need_refresh", needRefresh)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Reloads the device info only when the child returned RESULT_OK and set its own
     * "key_is_need_refresh" to true; a cancel or a false flag leaves the shown data unchanged.
     */
    private fun onActivityResultReceived(result: ActivityResult) {

        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            if (intent != null && intent.getBooleanExtra("key_is_need_refresh", false)) {
                viewModel.requestFurnitureInfo(productId.toString(), deviceId.toString())
            }
        }
    }

    // 初始化数据（订阅 LiveData 等）
    override fun initData() {
        viewModel.requestFurnitureInfo(productId.toString(), deviceId.toString())
        // Shows the name already stored by the rename callback rather than reading it from the
        // ViewModel.
        viewModel.furnitureUpdated.observe(this) {
            if (it) {
                binding.titleText.text = furnitureName
                needRefresh = true
            }
        }
        // A response without furniture is ignored. For non-sharable products only the group row is
        // hidden, and groupId keeps whatever value it held before.
        viewModel.furnitureInfoLive.observe(this) { response ->
            response.furniture?.let { furniture ->
                furnitureName = furniture.name
                binding.titleText.text = furnitureName
                if (furniture.product.sharable) {
                    binding.groupNotice.visibility = View.VISIBLE
                    val group = furniture.group
                    if (group == null) {
                        binding.descriptionText.text = ""
                        groupId = ""
                    } else {
                        binding.descriptionText.text = group.name
                        groupId = group.group_id
                    }
                } else {
                    binding.groupNotice.visibility = View.GONE
                }
            }
        }
        // A new dialog is shown for every true emission, so repeated successes stack dialogs.
        viewModel.changeLockSuccessLive.observe(this) {
            if (it) {
                val message = "正在扫描新的锁屉，请留意高管桌屏幕上新的锁屉选择提示"
                val dialog = OneButtonDialogFragment(message, "确定")
                dialog.show(supportFragmentManager, "oneButtonDialogFragment")
            }
        }
        // The red point mirrors can_upgrade. buildVersion changes only when upgrade_firmware is
        // present, so an earlier value survives a response without it.
        viewModel.furnitureFirmwareLive.observe(this) { furnitureFirmWareInfo ->
            binding.hintText.text = furnitureFirmWareInfo.firmware.version_name
            canUpgrade = furnitureFirmWareInfo.firmware.can_upgrade

            if (furnitureFirmWareInfo.firmware.can_upgrade) {
                binding.redPoint.visibility = View.VISIBLE
            } else {
                binding.redPoint.visibility = View.GONE
            }
            furnitureFirmWareInfo.firmware.upgrade_firmware?.let {
                buildVersion = it.build_version
            }
        }

        // The toast only confirms that the request succeeded; this screen does not track upgrade
        // progress.
        viewModel.updateFirmwareSuccessLive.observe(this) {
            if (it) {
                ToastHelper.showToast(this, "固件升级中，请查看高管桌")
            }
        }
    }

    // 初始化 View（绑定工具栏、设置点击监听等）
    override fun initView() {
        // Styles the status bar around the toolbar with light text (dark font off).
        ImmersionBar.with(this).
            statusBarView(binding.toolbar).
            statusBarDarkFont(false, 0.2f).init()

        observeState(this, viewModel)
        binding.toolbar.setNavigationOnClickListener { finishWithResult() }
        deviceId = intent.getStringExtra("device_id")
        productId = intent.getStringExtra("product_id")

        // Stops setup before any firmware request or click listener is attached, so the handlers
        // below never run with a missing id.
        if (deviceId.isNullOrEmpty()) {
            finish()
            return
        }
        // The firmware state is requested here, while the device info request is made in initData.
        viewModel.requestFurnitureFirmwareVersion(deviceId!!)

        // Each row below passes 800L to safeClick and forwards deviceId as "key_furniture_id".
        binding.primaryText.safeClick(800L) {
            val intent = Intent(this, ExecutiveTableGuideActivity::class.java)
            intent.putExtra("key_furniture_id", deviceId)
            startActivity(intent)
        }

        binding.amountText.safeClick(800L) {
            val intent = Intent(this, SetWakeActivity::class.java)
            intent.putExtra("key_furniture_id", deviceId)
            startActivity(intent)
        }

        binding.tertiaryText.safeClick(800L) {
            viewModel.requestChangeLock(deviceId!!)
        }

        binding.secondaryText.safeClick(800L) {
            val intent = Intent(this, TableInfoActivity::class.java)
            intent.putExtra("key_furniture_id", deviceId)
            intent.putExtra("product_id", productId)
            startActivity(intent)
        }

        binding.statusText.safeClick(800L) {
            val intent = Intent(this, LockTableActivity::class.java)
            intent.putExtra("key_furniture_id", deviceId)
            startActivity(intent)
        }

        // Removal takes two steps: a confirm dialog, then DeleteFurnitureDialogFragment with the
        // stored login phone. Only its onDeleted callback leaves the screen, opening MainActivity
        // and finishing this one.
        binding.button.safeClick(800L) {
            val dialog =
                SimpleDialogFragment("从账号中解绑该家具，并清空家具信息，将其恢复出厂设置。", "移除", "取消", "是否移除该家具")
            dialog.setSimpleDialogListener(object : SimpleDialogFragment.SimpleDialogListener {
                override fun onConfirmClick() {
                    val fragmentDelete =
                        DeleteFurnitureDialogFragment(deviceId.toString(), decodeKV<String>("KV_LOGIN_PHONE"))
                    fragmentDelete.setDeleteFurnitureResultListener(object : DeleteFurnitureDialogFragment.DeleteResultListener {
                        override fun onDeleted() {
                            fragmentDelete.startActivity(Intent(this@ExecutiveHelpActivity, MainActivity::class.java))
                            finish()
                        }
                    })
                    fragmentDelete.show(supportFragmentManager, "deleteFurnitureDialogFragment")
                }
                override fun onCancelClick() {

                }

            })
            dialog.show(supportFragmentManager, "simpleDialogFragment")
        }

        binding.countText.safeClick(800L) {
            // The current name pre-fills the dialog; a confirmed name is stored locally first and
            // then sent to the server.
            val editNameDialogFragment = EditNameDialogFragment(furnitureName.toString(), 5)
            editNameDialogFragment.setEditSpaceNameResultListener(object : EditNameDialogFragment.OnNameConfirmListener {
                override fun onNameConfirmed(name: String) {
                    furnitureName = name
                    viewModel.requestUpdateFurniture(deviceId.toString(), name)
                }
            })
            editNameDialogFragment.show(supportFragmentManager, "editNameDialogFragment")
        }
        // Started through the launcher rather than startActivity, so its result reaches
        // onActivityResultReceived and can reload the group shown here.
        binding.timeText.safeClick(800L) {
            val intent = Intent(this, SelectGroupActivity::class.java)
            intent.putExtra("key_furniture_id", deviceId)
            if(groupId.isNotEmpty()){
                intent.putExtra("key_group_id", groupId)
            }
            launcher.launch(intent)
        }
        binding.subtitleText.safeClick(800L) {
            // Example: can_upgrade true but no upgrade_firmware leaves buildVersion at -1, so the
            // toast is shown instead of the upgrade dialog.
            if (canUpgrade && buildVersion != -1) {
                val dialog = SimpleDialogFragment("升级过程中请勿切断电源，保持网络正常连接。", "升级", "暂不", "当前固件可升级，是否升级？", "#83ACFD")
                dialog.setSimpleDialogListener(object : SimpleDialogFragment.SimpleDialogListener {
                    override fun onConfirmClick() {
                        viewModel.requestUpdateFirmware(
                            deviceId!!, buildVersion
                        )
                    }

                    override fun onCancelClick() {

                    }

                })
                dialog.show(supportFragmentManager, "simpleDialogFragment")
            } else {
                ToastHelper.showToast(this, "当前已是最新版本")
            }
        }
    }

    // Return the refresh flag to the caller when back is pressed
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back sets the result and calls finish, and the event still goes on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Supplies the layout id to BaseActivity, while the content view itself comes from the lazy
     * binding.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_executive_help
    }

}
