/*
 * Lets the user set a nickname and an avatar, then submit both. Tapping the avatar image or the
 * hint text checks storage permission, opens a photo album and crops the first chosen photo to a
 * square. It then previews the crop and passes the cropped file to the view model for upload,
 * keeping the returned string in avatarUrl. Submitting sends avatarUrl and the trimmed name to the
 * view model; a successful reply stores login values and moves to MainActivity. The submit button
 * follows the text field, and all three clickable views share one 800 ms debounce pattern that
 * keeps its timestamp in each view's tag.
 */
package com.valvotra.plus.ui.login

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.base.ext.toast
import com.valvotra.common.component.view.CircleImageView
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.util2.decode
import com.valvotra.common.util2.showToast
import com.valvotra.common.util2.store
import com.valvotra.plus.App
import com.valvotra.plus.binding.EditProfileBinding
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.ui.MainActivity
import com.valvotra.plus.utils.CoilImageLoader
import com.valvotra.plus.utils.FilePathResolver
import com.valvotra.plus.utils.PermissionDialog
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.valvotra.common.util.Logger
import java.io.File

class PersonalInfoActivity : BaseActivity() {

    /**
     * Request code matched in onActivityResult for a result that carries a thumbnail bitmap under
     * the "data" extra.
     */
    private val cameraRequestCode = 2
    /**
     * Fixed cache-file destination for every crop, so each new crop overwrites the previous output
     * file.
     */
    private val tempAvatarUri = Uri.fromFile(File(App.instance.cacheDir.absoluteFile, "tempAvatar.jpg"))
    private var hasCropped = false

    // 个人头像路径
    private var avatarUrl = ""

    private val viewModel: com.valvotra.plus.ui.login.LoginViewModel by lazy { getViewModel<com.valvotra.plus.ui.login.LoginViewModel>() }
    /**
     * Builds EditProfileBinding by calling its static inflate(LayoutInflater) through reflection,
     * and the first access also calls setContentView with the binding root. Whatever touches
     * binding first therefore installs this view tree; here that is the status bar setup in
     * initView.
     */
    private val binding by lazy {
        EditProfileBinding::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater).also {
            setContentView((it as EditProfileBinding).root)
        } as EditProfileBinding
    }

    override fun getLayoutId(): Int {
        return com.valvotra.plus.R.layout.activity_personal_info
    }

    override fun initView() {
        ImmersionBar.with(this)
                .statusBarView(binding.separatorView)
                .statusBarDarkFont(false, 0.2f)
                .init()
        observeState(this, viewModel)
    }

    override fun initData() {
        observeViewModel()

        // Re-checks the submit button on every edit so its enabled state tracks whether the field
        // is empty.
        binding.inputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateSubmitEnabled()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.avatarImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A click within 800 ms of the last accepted click is dropped unless the view is
                // Checkable. Dropped clicks do not refresh the tag, so the window counts from the
                // last accepted click. Example: a click accepted at 1000, then one at 1500 (diff
                // 500, at most 800) is ignored, and one at 1900 (diff 900) is accepted and stored.
                val currentClickTime = System.currentTimeMillis() //获取当前系统时间
                if (currentClickTime - v.getTagLong() <= 800) {
                    if (v !is Checkable) {
                        return
                    }
                }
                v.setTagLong(currentClickTime)
                val avatarImage = v as CircleImageView

                pickAvatar()
            }
        })
        // The hint text starts the same avatar flow as the image, with its own debounce timestamp
        // kept in its own tag.
        binding.hintText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentClickTime = System.currentTimeMillis() //获取当前系统时间
                if (currentClickTime - v.getTagLong() <= 800) {
                    if (v !is Checkable) {
                        return
                    }
                }
                v.setTagLong(currentClickTime)
                val avatarImage = v as AppCompatTextView

                pickAvatar()
            }
        })

        binding.submitButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentClickTime = System.currentTimeMillis() //获取当前系统时间
                if (currentClickTime - v.getTagLong() <= 800) {
                    if (v !is Checkable) {
                        return
                    }
                }
                v.setTagLong(currentClickTime)
                val forgetButton: AppCompatButton = v as AppCompatButton
                // The name is trimmed here, unlike in updateSubmitEnabled, so a name of only
                // spaces enables the button yet still gets the empty-name toast. Example: "  " has
                // length 2 and enables the button, but trims to "" and shows the toast.
                val nickName = binding.inputText.text.toString().trim()
                if (nickName.isEmpty()) {
                    showToast(this@PersonalInfoActivity, "请输入姓名")
                } else {
                    Logger.log("去设置了," + nickName)
                    // avatarUrl is still "" when no upload has succeeded yet, and that empty value
                    // is sent as is.
                    viewModel.updateAccount(avatarUrl, nickName)
                }
            }
        })

    }

    private fun observeViewModel() {
        // 登录
        viewModel.getMessageData().observe(this) {
            // The pair's first value marks success; on failure its second value is the message
            // shown in the toast.
            Logger.log("getApiMsg,$it")
            if (it.first) {
                // On success the stored phone is read and passed on. Login status, the field's
                // current untrimmed text and avatarUrl are then written to the store before
                // MainActivity is opened.
                savePhone(decode<String>("KV_LOGIN_PHONE"))
                store.encode("KV_LOGIN_STATUS", true)
                store.encode("KV_LOGIN_NAME", binding.inputText.text.toString())
                store.encode("KV_LOGIN_AVATAR", avatarUrl)

                // 跳转到主页面
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                // Closes this screen so it does not stay beneath MainActivity.
                finish()
            } else {
                showToast(this@PersonalInfoActivity, it.second)
            }

        }

        // 上传头像
        viewModel.getAvatarData().observe(this) {
            Logger.log("getApiMsg,$it")
            if (it.first) {
                // On success the second value is the uploaded avatar's address, which the next
                // submit sends; a later successful upload replaces it.
                avatarUrl = it.second
            } else {
                showToast(this@PersonalInfoActivity, it.second)
            }
        }
    }

    private fun savePhone(phone: String) {

    }

    /**
     * Starts uCrop on the chosen image with a fixed 1:1 ratio and a result of at most 300 by 300
     * pixels, written into tempAvatarUri. The result comes back through onActivityResult under
     * UCrop.REQUEST_CROP.
     */
    private fun cropImage(sourceUri: Uri) {
        val options = UCrop.Options()
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL)
        options.setToolbarColor(ContextCompat.getColor(this@PersonalInfoActivity, com.valvotra.plus.R.color.color_selected_text))
        options.setToolbarWidgetColor(ContextCompat.getColor(this@PersonalInfoActivity, com.valvotra.plus.R.color.white))
        options.setStatusBarColor(ContextCompat.getColor(this@PersonalInfoActivity, com.valvotra.plus.R.color.color_selected_text))
        options.setShowCropGrid(false)
        options.setHideBottomControls(false)
        UCrop.of(sourceUri, tempAvatarUri)
                .withAspectRatio(1.0f, 1.0f)
                .withMaxResultSize(300, 300)
                .withOptions(options)
                .start(this@PersonalInfoActivity)
    }

    /**
     * 上传头像
     */
    private fun pickAvatar() {
        // If WRITE_EXTERNAL_STORAGE is already granted, the album opens at once. Otherwise an
        // explaining dialog comes first, and only its positive button requests the permission.
        val hasPermission = XXPermissions.isGranted(this, Permission.WRITE_EXTERNAL_STORAGE)
        if (hasPermission) {
            openAlbum()
        } else {
            val dialog = AlertDialog.Builder(this)
                    .setTitle("申请存储权限")
                    .setMessage("用于更换头像和更新APP等功能。拒绝或取消授权不影响其他服务")
                    .setNegativeButton("取消") { dialog, which ->
                        toast("取消之后将无法使用改功能")
                        dialog.dismiss()
                    }
                    .setPositiveButton("确定") { dialog, which ->
                        XXPermissions.with(this)
                                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                                .request(object : OnPermissionCallback {
                                    override fun onGranted(permissions: MutableList<String>?, allGranted: Boolean) {
                                        // If any requested permission stays ungranted, the
                                        // settings-path dialog is shown instead of the album; a
                                        // denial leads to the same dialog.
                                        if (allGranted) {
                                            openAlbum()
                                        } else {
                                            PermissionDialog.showPermissionDialog(this@PersonalInfoActivity, "我们需要获取存储空间，储存相关信息；否则，您将无法正常使用智能会议桌，设置路径：设置→应用→示例应用→权限→读写手机储存")
                                        }
                                    }

                                    override fun onDenied(permissions: MutableList<String>?, doNotAskAgain: Boolean) {
                                        super.onDenied(permissions, doNotAskAgain)
                                        PermissionDialog.showPermissionDialog(this@PersonalInfoActivity, "我们需要获取存储空间，储存相关信息；否则，您将无法正常使用智能会议桌，设置路径：设置→应用→示例应用→权限→读写手机储存")
                                    }

                                })

                    }
                    .create()
            // The buttons are styled after show() because AlertDialog creates them only when it is
            // shown; getButton returns null before that.
            dialog.show()
            val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            positiveButton.setTextAppearance(positiveButton.context, com.valvotra.plus.R.style.DialogBtnOKTheme)
            val negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            negativeButton.setTextAppearance(negativeButton.context, com.valvotra.plus.R.style.DialogBtnCancelTheme)
        }
    }

    private fun openAlbum() {
        // Album picker that uses the app's file provider authority and Coil to load images, with
        // the puzzle menu turned off.
        val albumRequest = EasyPhotos.createAlbum(this@PersonalInfoActivity, true, false, CoilImageLoader)
                .setFileProviderAuthority("com.valvotra.plus.fileprovider")
                .setPuzzleMenu(false)

        albumRequest.start(object : SelectCallback() {
            override fun onCancel() {}
            override fun onResult(resultPhotos: ArrayList<Photo>, isOriginal: Boolean) {
                // Only the first selected photo goes on to cropping; cancelling the album does
                // nothing.
                cropImage(resultPhotos[0].uri)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Logger.log("onActivityResult:$requestCode,$resultCode")
        // Successful results are either a camera thumbnail or the crop output; a crop error
        // instead shows uCrop's error message.
        if (resultCode == RESULT_OK) {
            if (requestCode == cameraRequestCode) {
                if (data != null) {
                    val extras = data.extras
                    val bitmap = extras!!.getParcelable<Bitmap>("data")
                    if (bitmap != null) {
                        binding.avatarImage.setImageBitmap(bitmap)
                    }
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                if (data != null) {
                    hasCropped = true

                    val resultUri = UCrop.getOutput(data)
                    if (resultUri != null) {
                        // The preview comes from the crop output before any upload starts. If
                        // FilePathResolver yields no file, the preview stays but nothing is
                        // uploaded and avatarUrl keeps its earlier value.
                        val bitmap = BitmapFactory.decodeStream(contentResolver.openInputStream(resultUri))
                        binding.avatarImage.setImageBitmap(bitmap)
                        val file = FilePathResolver.getFileFromUri(App.instance, resultUri)
                        if (file != null) {
                            viewModel.uploadAvatar(file)
                        }
                    }
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR && requestCode == UCrop.REQUEST_CROP) {
            if (data != null) {
                val cropError = UCrop.getError(data)
                toast(cropError?.message)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 返回键禁用
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For the back key this returns false without calling super, so the Activity's own
            // back handling is not started from this method.
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * 打开个人信息界面
         */
        fun start(context: Context) {
            // Plain explicit intent with no flags added, started from whatever context the caller
            // passes.
            val intent = Intent()
            intent.setClass(context, PersonalInfoActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * 更新提交按钮可用状态
     */
    fun updateSubmitEnabled() {
        // Uses the untrimmed length, so any character, even a space, enables the button, and only
        // an empty field disables it.
        val nickName = binding.inputText.text.toString()
        val enabled = !(nickName.length == 0)
        binding.submitButton.isEnabled = enabled
    }

}
