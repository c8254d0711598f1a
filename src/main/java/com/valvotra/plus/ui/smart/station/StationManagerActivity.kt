/*
 * Lets the user view and edit one workspace passed in by intent: its slogan, its logo and a first
 * page of fixed and of changed stations. initView reads the workspace, sends the first page
 * requests to StationViewModel and wires the clicks, while initData observes the view model's
 * LiveData to fill the two adapters and to save edits. Changing the logo runs in order through a
 * storage permission check, an album pick and a square UCrop into a cache file. onActivityResult
 * then uploads that file, and the returned avatarUrl triggers a workspace update. Each successful
 * update sets modified, which finishWithResult returns to the caller.
 */
package com.valvotra.plus.ui.smart.station

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import coil.load
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.mvvm.observeState
import com.valvotra.plus.App
import com.valvotra.plus.R
import com.valvotra.plus.binding.UserProfileBinding
import com.valvotra.plus.binding.StationItemBinding
import com.valvotra.plus.ext.click
import com.valvotra.plus.model.StationInfo
import com.valvotra.plus.model.WorkSpace
import com.valvotra.plus.ui.QuickAdapter
import com.valvotra.plus.utils.CoilImageLoader
import com.valvotra.plus.utils.FilePathResolver
import com.valvotra.plus.utils.PermissionsHintDialogUtils
import com.valvotra.plus.view.dialog.EditNameDialogFragment
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.valvotra.common.util.Logger
import java.io.File

class StationManagerActivity : BaseActivity() {

    /**
     * Inflating lazily also calls setContentView, so the first access to binding is what puts this
     * layout on screen.
     */
    private val binding by lazy {
        UserProfileBinding.inflate(layoutInflater).apply {
            setContentView(this.root)
        }
    }
    /**
     * The crop target is one fixed file in the app cache dir, so each crop overwrites the previous
     * logo.jpg.
     */
    private val logoUri = Uri.fromFile(File(App.instance.cacheDir.absoluteFile, "logo.jpg"))
    /**
     * Both adapters start empty with the same item layout and only get rows when the view model
     * delivers a non-empty page.
     */
    private val fixedAdapter: QuickAdapter<StationInfo, StationItemBinding> by lazy {
        QuickAdapter(ArrayList(), R.layout.item_work_card)
    }
    private val changedAdapter: QuickAdapter<StationInfo, StationItemBinding> by lazy {
        QuickAdapter(ArrayList(), R.layout.item_work_card)
    }
    private val viewModel: StationViewModel by viewModel()
    /**
     * Set once in initView from the intent; the observers and callbacks dereference it with !!, so
     * they rely on initView having found the extra.
     */
    private var workSpace: WorkSpace? = null
    /**
     * Becomes true after any successful workspace update and goes back to the caller as
     * key_is_need_refresh.
     */
    private var modified = false

    /**
     * Receives results from the station editor and from the fixed station list, the two screens
     * started through this launcher.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                result.data?.let { data ->
                    val isNeedRefresh = data.getBooleanExtra("key_is_need_refresh", false)
                    // Reloads the first page of four fixed stations; the changed list is left as
                    // it is.
                    if (isNeedRefresh) { // 刷新固定工位
                        viewModel.requestFixedStations(workSpace!!.workspace_id, page = 0, size = 4, cancelable = true)
                    }
                }
            }
        }

    override fun initData() {
        // Only a true emission counts; a false one leaves modified and the UI untouched.
        viewModel.workSpaceUpdated.observe(this) {
            if (it) {
                modified = true
                toast("修改成功")
            }
        }
        // The uploaded logo URL is stored on the workspace and then saved together with the
        // current slogan, so the logo change takes two server calls: upload, then update.
        viewModel.avatarUrl.observe(this) {
            workSpace!!.logo = it
            viewModel.requestUpdateWorkSpaceInfo(workSpace!!.workspace_id, workSpace!!.slogan, workSpace!!.logo)
        }
        viewModel.fixedStations.observe(this) {
            // An empty page leaves the section's visibility and the old rows unchanged; any rows
            // make the section visible and replace the whole list.
            if (it.rows.isNotEmpty()) {
                binding.itemLayout4.visibility = View.VISIBLE
                fixedAdapter.setList(it.rows)
                fixedAdapter.notifyDataSetChanged()
            }
        }
        viewModel.changedStations.observe(this) {
            if (it.rows.isNotEmpty()) {
                binding.itemLayout1.visibility = View.VISIBLE
                changedAdapter.setList(it.rows)
                changedAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Needed for the single-argument getParcelableExtra used below.
     */
    @Suppress("DEPRECATION")
    override fun initView() {
        ImmersionBar.with(this)
                .statusBarView(binding.toolbar)
                .statusBarDarkFont(false, 0.2f)
                .init()
        observeState(this, viewModel)

        workSpace = intent.getParcelableExtra("key_work_space_info")
        // If the intent carries no workspace, the elvis branch finishes the screen before any
        // request is sent or any listener is set.
        workSpace?.let { workSpace ->
            viewModel.requestFixedStations(workSpace.workspace_id, page = 0, size = 4, cancelable = true)
            viewModel.requestChangedStations(workSpace.workspace_id, page = 0, size = 4, cancelable = true)

            binding.infoText3.text = workSpace.slogan
            binding.avatarView.load(workSpace.logo) {
                allowHardware(false)
            }

            binding.gridView.adapter = fixedAdapter
            binding.listView.adapter = changedAdapter

            // Each tap opens the editor with that station and the workspace id; its result comes
            // back through resultLauncher.
            fixedAdapter.setOnItemClickListener { adapter, _, position ->
                val intent = Intent(this@StationManagerActivity, StationEditActivity::class.java)
                intent.putExtra("key_station_info", adapter.data[position] as StationInfo)
                intent.putExtra("key_work_space_id", workSpace.workspace_id)
                resultLauncher.launch(intent)
            }

            binding.toolbar.setNavigationOnClickListener {
                finishWithResult()
            }

            // The fixed list is opened for a result so edits there can refresh this page; the
            // changed list below uses startActivity and returns nothing.
            binding.valueText.click {
                val intent = Intent(this@StationManagerActivity, StationListActivity::class.java)
                intent.putExtra("key_work_space_id", workSpace.workspace_id)
                intent.putExtra("key_station_type", "FIXED")
                resultLauncher.launch(intent)
            }
            binding.nameText.click {
                val intent = Intent(this@StationManagerActivity, StationListActivity::class.java)
                intent.putExtra("key_work_space_id", workSpace.workspace_id)
                intent.putExtra("key_station_type", "CHANGED")
                startActivity(intent)
            }
            binding.itemLayout3.click {
                val infoStr = binding.infoText3.text.toString().trim()
                // The dialog starts with the slogan currently shown, trimmed.
                val dialog = EditNameDialogFragment(infoStr, 6)
                dialog.setEditSpaceNameResultListener(object : EditNameDialogFragment.OnNameConfirmListener {
                    // The new slogan is shown at once and saved together with the existing logo,
                    // before the server confirms the update.
                    override fun onNameConfirmed(name: String) {
                        binding.infoText3.text = name
                        workSpace.slogan = name
                        viewModel.requestUpdateWorkSpaceInfo(workSpace.workspace_id, workSpace.slogan, workSpace.logo)
                    }
                })
                dialog.show(this@StationManagerActivity.supportFragmentManager, "editSpaceNameDialogFragment")
            }

            binding.itemLayout2.click {
                requestStoragePermission()
            }
        } ?: finish()
    }

    /**
     * Shared by the toolbar navigation and the hardware back key, so both exits report modified
     * and the possibly edited workspace.
     */
    private fun finishWithResult() {
        val intent = Intent()
        intent.putExtra("key_is_need_refresh", modified)
        intent.putExtra("key_work_space_info", workSpace)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun requestStoragePermission() {
        // If already granted, the explanation dialog is skipped and the album opens directly.
        val isPermissionsGranted = XXPermissions.isGranted(this, Permission.WRITE_EXTERNAL_STORAGE)
        if (isPermissionsGranted) {
            selectFromLocal()
        } else {
            val dialog = AlertDialog.Builder(this)
                    .setTitle("申请存储权限")
                    .setMessage("用于更换头像和更新APP等功能。拒绝或取消授权不影响其他服务")
                    .setNegativeButton("取消") { dialog1, _ ->
                        toast("取消之后将无法使用改功能")
                        dialog1.dismiss()
                    }
                    .setPositiveButton("确定") { _, _ ->
                        XXPermissions.with(this)
                                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                                .request(object : OnPermissionCallback {
                                    override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                                        // all is false when only part of the request was granted;
                                        // then the hint dialog is shown instead of the album.
                                        if (all) {
                                            selectFromLocal()
                                        } else {
                                            PermissionsHintDialogUtils.showPermissionsDialog(this@StationManagerActivity, PermissionsHintDialogUtils.STORAGE_PERMISSION)
                                        }
                                    }

                                    override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                                        super.onDenied(permissions, never)
                                        // Any denial, permanent or not, ends in the same hint
                                        // dialog.
                                        PermissionsHintDialogUtils.showPermissionsDialog(this@StationManagerActivity, PermissionsHintDialogUtils.STORAGE_PERMISSION)
                                    }
                                })
                    }
                    .create()
            // AlertDialog buttons are only reliably available after show(), so the text styling
            // has to follow this call.
            dialog.show()
            val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton.setTextAppearance(
                    positiveButton.context, R.style.MobileDialogButtonText_Blue
            )
            val negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            negativeButton.setTextAppearance(
                    negativeButton.context, R.style.MobileDialogButtonText_Gray
            )
        }
    }

    private fun selectFromLocal() {
        // The album loads images through CoilImageLoader, and the given authority must match the
        // app's FileProvider for camera shots.
        EasyPhotos.createAlbum(this, true, false, CoilImageLoader)
                .setFileProviderAuthority("com.valvotra.plus.fileprovider") // 参数是目标清单文件中的<provider>的authorities属性
                .setGif(false)
                .start(object : SelectCallback() {
                    override fun onResult(photos: ArrayList<Photo>, isOriginal: Boolean) {
                        // Only the first selected photo is passed on to cropping.
                        val uri = photos[0].uri
                        startCrop(uri)
                    }

                    override fun onCancel() {
                    }
                })
    }


    /**
     * Crops to a 1:1 ratio and scales the result to at most 300 by 300 pixels, written to logoUri.
     * UCrop.start(this) reports back through onActivityResult with UCrop.REQUEST_CROP, not through
     * resultLauncher.
     */
    private fun startCrop(uri: Uri) {
        val options = UCrop.Options()
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL)
        options.setToolbarColor(ContextCompat.getColor(this, R.color.color_1984ff))
        options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.white))
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.color_1984ff))
        options.setShowCropGrid(false)//设置是否显示裁剪网格
        options.setHideBottomControls(false)//设置是否隐藏底部容器,默认显示

        UCrop.of(uri, logoUri)
                .withAspectRatio(1f, 1f)
                .withMaxResultSize(300, 300)
                .withOptions(options)
                .start(this)
    }

    /**
     * Handles the UCrop result; the screens started through resultLauncher do not arrive here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.d("onActivityResult:$requestCode,$resultCode")
        if (resultCode == RESULT_OK ) {
            when (requestCode) {
                UCrop.REQUEST_CROP -> { // 裁剪图片
                    data?.let {
                        val resultUri = UCrop.getOutput(it)
                        resultUri?.let {
                            // The cropped image is shown at once as a preview, before the upload
                            // has finished.
                            val bitmap = BitmapFactory.decodeStream(contentResolver.openInputStream(it))
                            binding.avatarView.setImageBitmap(bitmap)

                            // The content URI is resolved to a File for the upload; if that
                            // returns null, the preview stays but nothing is uploaded.
                            val file = FilePathResolver.getFileFromUri(App.instance, it)
                            file?.let { file1 ->
                                viewModel.accountUploadAccountAvatar(file1)
                            }
                        }
                    }
                }//获取裁剪结果

                UCrop.RESULT_ERROR -> {
                    data?.let {
                        val cropError = UCrop.getError(it)
                        toast(cropError?.message)
                    }
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key first sets the result and finishes, then the event still goes on to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Supplies the layout id the base class asks for; the visible layout is the one set when
     * binding is first used.
     */
    override fun getLayoutId(): Int = R.layout.activity_station_manager

}
