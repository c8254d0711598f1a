/*
 * Lets the user edit their profile name and avatar, starting from the cached login name, avatar
 * and phone number read from the key-value store. For a new avatar, the code checks storage
 * permission, opens the album picker and crops the chosen photo to a square cache file. It then
 * shows a preview and uploads the file through the view model. A successful upload stores the
 * returned path in avatarPath and calls submitName, which always sends avatarPath and the current
 * name together. A successful update writes both back to the store.
 */
package com.valvotra.plus.ui.mine

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import coil.load
import coil.request.CachePolicy
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.util2.decodeValue
import com.valvotra.common.util2.showToast
import com.valvotra.common.util2.store
import com.valvotra.plus.App
import com.valvotra.plus.R
import com.valvotra.plus.binding.UserInfoBinding
import com.valvotra.plus.ext.binding
import com.valvotra.plus.ext.safeClick
import com.valvotra.plus.utils.CoilImageLoader
import com.valvotra.plus.utils.FilePathResolver
import com.valvotra.plus.utils.PermissionsHintDialogUtils
import com.valvotra.plus.view.dialog.EditNameDialogFragment
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import com.valvotra.common.util.Logger
import java.io.File
import org.koin.androidx.viewmodel.ext.android.viewModel

class PersonalEditActivity : BaseActivity() {

    private val mBinding by binding<UserInfoBinding>()
    private val viewModel by viewModel<SettingViewModel>()


    /**
     * Fixed cache file used as the crop destination, so each crop overwrites the previous one.
     */
    private val tempAvatarUri = Uri.fromFile(
        File(
            App.instance.cacheDir.absoluteFile,
            "tempAvatar.jpg"
        )
    )
    /**
     * Request code whose result is read as a thumbnail bitmap from the "data" extra and shown
     * without being uploaded.
     */
    private val cameraRequestCode = 2
    /**
     * Set to true when a crop result with data arrives.
     */
    private var cropped: Boolean = false
    /**
     * Avatar path sent with every name update. It starts empty, is filled from the store in
     * initData and is replaced by the upload result.
     */
    private var avatarPath: String = ""

    override fun getLayoutId(): Int =
        R.layout.activity_personal_edit

    /**
     * Opens the album with GIFs excluded and passes the selected photo to startCrop.
     */
    private fun selectFromLocal() {
        // 选择图片
        EasyPhotos
            .createAlbum(
                this@PersonalEditActivity, true, false,
                CoilImageLoader
            )
            .setFileProviderAuthority("com.valvotra.plus.fileprovider")
            .setGif(false)
            .start(object : SelectCallback() {
                override fun onResult(photos: ArrayList<Photo>, isOriginal: Boolean) {
                    // Only the first photo is used, so the callback is expected to deliver at
                    // least one.
                    val photo = photos[0]
                    startCrop(photo.uri)
                }

                // Cancelling does nothing, so the current avatar and avatarPath stay as they are.
                override fun onCancel() {

                }
            })
    }

    /**
     * Reads the name from nameText at call time, so both a name edit and a finished avatar upload
     * send the latest pair of values.
     */
    private fun submitName() {
        val name = mBinding.nameText.text.toString()
        // An empty name stops here with a toast and sends no request.
        if (name.isEmpty()) {
            showToast("请输入姓名")
            return
        }
        Logger.d("去设置了,$name")

        viewModel.accountUpdateApiRequest(avatarPath, name)
    }

    override fun initView() {
        // 初始化状态栏
        ImmersionBar.with(this)
            .statusBarView(mBinding.toolbar)
            .statusBarDarkFont(false, 0.2f)
            .init()

        // ViewModel状态观察
        observeState(viewModel)

        // Returns RESULT_OK whenever the toolbar back is used, whether or not anything changed.
        mBinding.toolbar.setNavigationOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Observers are registered before any click can start a request, so no result is missed.
     */
    override fun initData() {
        // 数据监听
        observeViewModel()

        // KV数据
        val name = store.decodeValue<String>("KV_LOGIN_NAME")
        val avatar = store.decodeValue<String>("KV_LOGIN_AVATAR")
        val phoneNumber = store.decodeValue<String>("KV_LOGIN_PHONE")

        mBinding.nameText.setText(name)
        mBinding.detailText.setText(phoneNumber)

        Logger.d("name:$name,avatar:$avatar,phone:$phoneNumber")

        // Only a non-empty cached avatar is loaded and copied into avatarPath. Otherwise
        // avatarPath stays empty and the layout's own image remains.
        if (avatar.isNotEmpty()) {
            this.avatarPath = avatar
            mBinding.avatarImage.load(avatar) { // 加载指定路径的图片
                crossfade(false)                // 关闭渐变动画
                placeholder(R.drawable.placeholder) // 加载中的占位图
                error(R.drawable.placeholder)       // 加载失败显示的图片
                diskCachePolicy(CachePolicy.ENABLED) // 启用磁盘缓存
            }
        }

        // 名字更换
        mBinding.infoLayout.safeClick {
            // The dialog is seeded with the name currently shown; 3 is passed as given.
            val editNamePop = EditNameDialogFragment(mBinding.nameText.text.toString(), 3)
            editNamePop.setEditSpaceNameResultListener(object : EditNameDialogFragment.OnNameConfirmListener {
                override fun onNameConfirmed(name: String) {
                    // The confirmed name goes into the view with id tv_name under the content
                    // root's first child. submitName then reads mBinding.nameText, so the value
                    // sent is whatever that view holds.
                    val rootView = findViewById<ViewGroup>(android.R.id.content)
                    val childView = rootView?.getChildAt(0)
                    val nameText = childView?.findViewById<TextView>(R.id.tv_name)

                    // 更新UI和数据
                    nameText?.text = name
                    submitName()
                }
            })

            editNamePop.show(supportFragmentManager, "editNameDialogFragment")
        }

        // 头像更换
        mBinding.avatarImage.safeClick {
            // Tapping the avatar image and tapping valueText start the same permission-then-pick
            // flow.
            requestStoragePermission()
        }
        mBinding.valueText.safeClick {
            requestStoragePermission()
        }
    }


    /**
     * If WRITE_EXTERNAL_STORAGE is already granted, the picker opens directly. Otherwise an
     * explanation dialog is shown first, and the permission is requested only after the positive
     * button is pressed.
     */
    private fun requestStoragePermission() {
        // 判断有没有存储权限
        if (XXPermissions.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            selectFromLocal()
        } else {
            // 弹框说明读写权限
            AlertDialog.Builder(this)
                .setTitle("申请存储权限")
                .setMessage("用于更换头像和更新APP等功能。拒绝或取消授权不影响其他服务")
                .setNegativeButton("取消") { dialog, _ ->
                    toast("取消之后将无法使用改功能")
                    // Cancelling only shows a toast and dismisses the dialog; no permission
                    // request is made.
                    dialog.dismiss()
                }
                .setPositiveButton("确定") { _, _ ->
                    XXPermissions.with(this)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(object : OnPermissionCallback {
                            // On denial, a hint dialog tells the user where to enable the
                            // permission in system settings.
                            override fun onDenied(permissions: MutableList<String>?, deniedForever: Boolean) {
                                super.onDenied(permissions, deniedForever)
                                PermissionsHintDialogUtils.showPermissionsDialog(this@PersonalEditActivity,
                                    "我们需要获取存储空间，储存相关信息；否则，您将无法正常使用智能会议桌，设置路径：设置→应用→示例应用→权限→读写手机储存")
                            }

                            override fun onGranted(permissions: MutableList<String>?, allGranted: Boolean) {
                                // allGranted is false for a partial grant, which gets the same
                                // hint instead of opening the picker.
                                if (allGranted) {
                                    selectFromLocal()
                                } else {
                                    PermissionsHintDialogUtils.showPermissionsDialog(this@PersonalEditActivity,
                                        "我们需要获取存储空间，储存相关信息；否则，您将无法正常使用智能会议桌，设置路径：设置→应用→示例应用→权限→读写手机储存")
                                }
                            }
                        })
                }
                .create()
                .apply {
                    // 修改按钮文字样式
                    show()
                    // getButton returns the buttons only after show(), which is why styling
                    // happens after the dialog is shown.
                    val positiveButton = getButton(DialogInterface.BUTTON_POSITIVE)
                    positiveButton.setTextAppearance(
                        positiveButton.context,
                        R.style.AlertDialog_AppCompat_Blue
                    )
                    val cancelButton = getButton(DialogInterface.BUTTON_NEGATIVE)
                    cancelButton.setTextAppearance(
                        cancelButton.context,
                        R.style.AlertDialog_AppCompat_Blue_Normal
                    )
                }
        }
    }

    /**
     * Two result streams are observed, each a pair of a success flag and a string.
     */
    private fun observeViewModel() {
        viewModel.observeUpdateResult().observe(this) { result ->
            Logger.d("getApiMsg,$result")
            // The update message is toasted on success and on failure alike.
            showToast(result.second)
            if (result.first) {
                // The store is updated only on success, so a failed update leaves the cached name
                // and avatar unchanged.
                store.encode("KV_LOGIN_STATUS", true)
                store.encode("KV_LOGIN_NAME", mBinding.nameText.text.toString())
                store.encode("KV_LOGIN_AVATAR", avatarPath)
            }
        }
        viewModel.observeAvatarResult().observe(this) { result ->
            Logger.d("getApiMsg,$result")
            // For the avatar upload, second holds the new path on success and an error message on
            // failure.
            if (result.first) {
                this.avatarPath = result.second
                // Chains the account update so the new avatar is saved together with the current
                // name.
                submitName()
            } else {
                showToast(result.second)
            }
        }
    }

    /**
     * Crops at a 1:1 ratio with output capped at 300x300, written to tempAvatarUri. The result
     * comes back in onActivityResult under UCrop.REQUEST_CROP.
     */
    private fun startCrop(uri: Uri) {
        // 配置裁剪参数
        val options = UCrop.Options().apply {
            // 设置裁剪界面样式
            setAllowedGestures(
                UCropActivity.SCALE,
                UCropActivity.ROTATE,
                UCropActivity.ALL
            ) // 手势控制
            setToolbarColor(ContextCompat.getColor(this@PersonalEditActivity, R.color.primary)) // 工具栏颜色
            setToolbarWidgetColor(
                ContextCompat.getColor(
                    this@PersonalEditActivity,
                    R.color.white
                )
            )  // 工具栏文字颜色
            // The status bar gets the same primary colour as the crop toolbar.
            setStatusBarColor(ContextCompat.getColor(this@PersonalEditActivity, R.color.primary))

            setShowCropGrid(false) // 隐藏裁剪网格
            setHideBottomControls(false) // 显示底部控制按钮
        }

        // 创建裁剪意图
        UCrop.of(uri, tempAvatarUri)
            .withAspectRatio(1f, 1f)             // 设置裁剪比例 (1:1)
            .withMaxResultSize(300, 300) // 设置最大尺寸
            .withOptions(options)
            .start(this@PersonalEditActivity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.d("onActivityResult:$requestCode,$resultCode")

        // Results other than RESULT_OK, such as a cancelled crop, are ignored entirely.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 拍照result
                cameraRequestCode -> {
                    if (data != null) {
                        val bundle: Bundle = data.extras!!
                        val bitmap = bundle.getParcelable<Bitmap>("data")
                        bitmap?.let { mBinding.avatarImage.setImageBitmap(it) }
                    }
                }
                UCrop.REQUEST_CROP -> {
                    data?.let { crop ->
                        cropped = true
                        // The cropped image is decoded for an immediate preview, then resolved to
                        // a File for upload. If no File can be resolved, the preview still changes
                        // but nothing is uploaded.
                        UCrop.getOutput(crop)?.let {
                            val bitmap =
                                BitmapFactory.decodeStream(contentResolver.openInputStream(it))
                            mBinding.avatarImage.setImageBitmap(bitmap)
                            FilePathResolver.getFileFromUri(App.instance, it)
                                ?.let { file ->
                                    viewModel.accountUploadAccountAvatar(file)
                                }
                        }
                    }
                }
                UCrop.RESULT_ERROR -> {
                    data?.let { crop ->
                        val cropError = crop.let { UCrop.getError(it) }
                        // Shows the crop error's message, which may be null.
                        toast(cropError?.message)
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Back sets RESULT_OK and finishes, then still passes the key on to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Hides the soft keyboard for the window holding the given view; flag 0 applies no extra hide
     * conditions.
     */
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

}
