/*
 * Shows an image passed in by the caller and lets the user replace it with a new square photo that
 * is cropped and uploaded. Data flows from the intent into imageUrl and the image view. A tap on
 * the subtitle goes through the storage permission check, then the album picker, then UCrop. The
 * crop result is uploaded through SettingViewModel, and the observer set in initData stores the
 * returned URL and closes the screen. Every exit through returnResult sends imageUrl back with
 * RESULT_OK, whether it holds the original URL or the uploaded one.
 */
package com.valvotra.plus.ui.common

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.widget.Checkable
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import coil.load
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.util2.showToast
import com.valvotra.plus.App
import com.valvotra.plus.R
import com.valvotra.plus.binding.ToolbarIconBinding
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.ui.mine.SettingViewModel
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
import com.valvotra.common.util.Logger
import java.io.File
import org.koin.androidx.viewmodel.ext.android.viewModel

class ImageViewActivity : BaseActivity() {

    private var imageUrl: String? = null
    private var title: String? = null
    private var isLocalFile: Boolean = false
    /**
     * Every crop writes to this one fixed file in the app cache, so each new crop overwrites the
     * previous output.
     */
    private val cacheUri = Uri.fromFile(File(App.instance.cacheDir.absoluteFile, "logo.jpg"))
    /**
     * These defaults are replaced by the intent extras in initView and act as the maximum size of
     * the cropped result.
     */
    private var imgWidth = 300;
    private var imgHeight = 300;
    /**
     * The first access inflates the layout and installs it as the content view, so initView's
     * first use of binding is what puts these views on screen.
     */
    private val binding: ToolbarIconBinding by lazy {
        ToolbarIconBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    private val viewModel: SettingViewModel by viewModel()

    override fun getLayoutId(): Int = R.layout.activity_image_view

    /**
     * The upload result pairs a success flag with a string. On success the string is the new image
     * URL and the screen closes with it; otherwise the string is shown as a toast and the screen
     * stays open.
     */
    override fun initData() {
        viewModel.observeAvatarResult().observe(this) { result ->
            Logger.log("getApiMsg,$result")
            when (result.first) {
                true -> {
                    imageUrl = result.second
                    returnResult()
                }
                else -> showToast(this, result.second)
            }
        }
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(binding.toolbar)
            .statusBarDarkFont(false, 0.2f)
            .init()
        observeState(this, viewModel);
        isLocalFile = intent.getBooleanExtra("key_is_local_file", false)
        imageUrl = intent.getStringExtra("key_image_url")
        title = intent.getStringExtra("key_title")
        imgHeight = intent.getIntExtra("key_img_height", 300)//裁剪的图片大小
        imgWidth = intent.getIntExtra("key_img_width", 300)

        // Without a URL the activity finishes before any listener is set up, and no result is set.
        val url = imageUrl ?: run {
            finish()
            return
        }
        // The flag decides whether the string is read as a local file path or passed to Coil as a
        // URL.
        if (isLocalFile) {
            binding.icon.load(File(url))
        } else {
            binding.icon.load(url)
        }
        binding.toolbar.setNavigationOnClickListener { returnResult() }
        binding.titleText.text = title.toString()
        // Repeated taps within 800 ms are dropped, so the permission dialog or album cannot be
        // opened twice from quick taps.
        binding.subtitleText.setOnClickListener(throttledClickListener(binding.subtitleText, 800L) {
            requestStoragePermission()
        })

    }

    /**
     * The crop is fixed at a 1:1 aspect ratio and capped at imgWidth by imgHeight. Its output goes
     * to cacheUri and comes back through onActivityResult with UCrop.REQUEST_CROP.
     */
    private fun startCrop(uri: Uri) {
        val options = UCrop.Options()
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL)
        options.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
        options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.white))
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
        options.setShowCropGrid(false)
        options.setHideBottomControls(false)
        UCrop.of(uri, cacheUri)
            .withAspectRatio(1f, 1f)
            .withMaxResultSize(imgWidth, imgHeight)
            .withOptions(options)
            .start(this)

    }

    /**
     * Only RESULT_OK is handled, so a cancelled crop leaves the image and imageUrl unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.log("onActivityResult:${requestCode},${resultCode}")
        when {
            resultCode == Activity.RESULT_OK -> {
                when (requestCode) {
                    UCrop.REQUEST_CROP -> {
                        if (data == null) return
                        UCrop.getOutput(data)?.let {
                            // The cropped image is shown right away, before the upload finishes.
                            // imageUrl changes only when the upload observer reports success.
                            val bitmap = BitmapFactory.decodeStream(contentResolver.openInputStream(it))
                            binding.icon.setImageBitmap(bitmap)
                            // If the Uri cannot be resolved to a File, the preview still updates
                            // but nothing is uploaded.
                            FilePathResolver.getFileFromUri(App.instance, it)?.let { file ->
                                viewModel.accountUploadAccountAvatar(file)
                            }
                        }

                    }
                    UCrop.RESULT_ERROR -> {
                        data?.let { toast(UCrop.getError(it)?.message) }
                    }
                }
            }
        }
    }

    /**
     * Back calls returnResult, which sets the result and finishes, and the key event is then still
     * passed to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                returnResult()
            }

        }
        return super.onKeyDown(keyCode, event)
    }


    // 在 interval 毫秒内忽略 target 的重复点击
    private fun throttledClickListener(target: View, interval: Long, action: (View) -> Unit): View.OnClickListener {
        return View.OnClickListener { view ->
            val current = System.currentTimeMillis()
            val lastClickTime = target.getTagLong()
            if ((current - lastClickTime > interval) or (target is Checkable)) {
                target.setTagLong(current)
                action(view)
            }

        }
    }


    /**
     * The toolbar back button, the Back key and a successful upload all end here.
     */
    private fun returnResult() {
        val intent = Intent()
        intent.putExtra("key_image_url", imageUrl)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * 从相册选择一张图片后进入裁剪
     */
    private fun selectFromLocal2() {
        // Cancelling the album does nothing. On a result, only the first photo is sent to the
        // cropper.
        EasyPhotos
            .createAlbum(this, true, false, CoilImageLoader)
            .setFileProviderAuthority("com.valvotra.plus.fileprovider")
            .setGif(false)
            .start(object : SelectCallback() {
                override fun onCancel() = Unit

                override fun onResult(photos: ArrayList<Photo>, isOriginal: Boolean) {
                    startCrop(photos[0].uri)
                }
            })
    }

    /**
     * If the permission is already granted, the album opens at once. Otherwise an explanation
     * dialog comes first, and only its confirm button starts the system request. Cancelling shows
     * a toast only.
     */
    private fun requestStoragePermission() {
        when (XXPermissions.isGranted(this, Permission.WRITE_EXTERNAL_STORAGE)) {
            true -> selectFromLocal2()
            else -> {
                AlertDialog.Builder(this)
                    .setTitle("申请存储权限")
                    .setMessage("用于更换头像和更新APP等功能。拒绝或取消授权不影响其他服务")
                    .setNegativeButton("取消") { dialog, _ ->
                        toast("取消之后将无法使用改功能")
                        dialog.dismiss();
                    }.setPositiveButton("确定") { _, _ ->
                        XXPermissions.with(this)
                            .permission(Permission.WRITE_EXTERNAL_STORAGE)
                            .request(object : OnPermissionCallback {
                                // On denial, a dialog tells the user how to enable storage access
                                // in settings.
                                override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                                    super.onDenied(permissions, never)
                                    PermissionDialog.showPermissionDialog(
                                        this@ImageViewActivity,
                                        "我们需要获取存储空间，储存相关信息；否则，您将无法正常使用智能会议桌，设置路径：设置→应用→示例应用→权限→读写手机储存"
                                    )
                                }

                                override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                                    // The album opens only when all requested permissions were
                                    // granted. A partial grant shows the same settings dialog as a
                                    // denial.
                                    when (all) {
                                        true -> selectFromLocal2()
                                        else -> PermissionDialog.showPermissionDialog(
                                            this@ImageViewActivity,
                                            "我们需要获取存储空间，储存相关信息；否则，您将无法正常使用智能会议桌，设置路径：设置→应用→示例应用→权限→读写手机储存"
                                        )
                                    }
                                }
                            })
                    }.create().apply {
                        // AlertDialog buttons exist only after show(), so the button text styles
                        // must be applied after this call.
                        show()
                        getButton(DialogInterface.BUTTON_POSITIVE).apply {
                            this.setTextAppearance(this.context, R.style.AlertDialogActionThree)
                        }
                        getButton(DialogInterface.BUTTON_NEGATIVE)
                            .apply {
                                this.setTextAppearance(this.context, R.style.AlertDialogActionOne)
                            }
                    }
            }
        }
    }

}
