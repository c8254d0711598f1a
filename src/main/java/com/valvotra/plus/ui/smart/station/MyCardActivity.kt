/*
 * Shows and edits the user's card on a station: initView reads the workspace id and asks the view
 * model for station info, and the initData observers fill the labels and cache name, title, photo
 * URL and status in fields. Tapping labelTwo turns on edit mode, and only then do the avatar,
 * title and status rows open a viewer, dialog or sub-activity whose result updates those fields. A
 * new avatar is picked from the album, cropped square into a cache file and uploaded, and the
 * returned URL replaces photoUrl. Saving sends every cached field in one update, and the
 * cardUpdated observer leaves edit mode.
 */
package com.valvotra.plus.ui.smart.station

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.Checkable
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.valvotra.common.util.Logger
import coil.load
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.util2.decodeMmkv
import com.valvotra.plus.App
import com.valvotra.plus.R
import com.valvotra.plus.binding.ProfileHeaderBinding
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.model.enum_.StationUserStatusEnum
import com.valvotra.plus.ui.common.ImageViewActivity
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
import java.io.File

class MyCardActivity : BaseActivity() {


    /**
     * Set from the intent in initView, which finishes the activity when it is missing, so later
     * uses can treat it as non-null.
     */
    private var workSpaceId: String? = null
    /**
     * Gates all three row listeners; it is set by the first labelTwo tap and cleared only when
     * cardUpdated fires, so a failed save keeps edit mode on.
     */
    private var isEditing = false
    private val viewModel: StationViewModel by viewModel()

    // 首次使用时填充布局并设为内容视图
    private val binding: ProfileHeaderBinding by lazy {
        ProfileHeaderBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    /**
     * Fixed crop output target; every crop overwrites the same cache file.
     */
    private lateinit var avatarUri: Uri

    init {
        // Runs at construction, so App.instance must already be initialised before this activity
        // is created.
        avatarUri = Uri.fromFile(File(App.instance.cacheDir.absoluteFile, "tempAvatar.jpg"))
    }

    /**
     * These cached fields are what uploadCardInfo sends, so any field never filled by the loaded
     * info goes out as an empty string.
     */
    private var cardTitle = ""
    private var photoUrl = ""
    private var statusText = ""
    /**
     * Holds a status name string; it stays NONE until the loaded info or the status screen
     * supplies another.
     */
    private var statusIcon = StationUserStatusEnum.NONE.name

    private var userName = ""
    private var cubicleNo = ""
    /**
     * Crops to a 1:1 square of at most 152 by 152 pixels into avatarUri; the result comes back
     * through onActivityResult under UCrop.REQUEST_CROP, not through the launchers.
     */
    private fun startCrop(uri: Uri) {
        val destinationUri: Uri = avatarUri
        val options = UCrop.Options()
        options.setAllowedGestures(
            UCropActivity.SCALE,
            UCropActivity.ROTATE,
            UCropActivity.ALL
        )
        options.setToolbarColor(ContextCompat.getColor(this, R.color.color_theme_blue))
        options.setToolbarWidgetColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.color_theme_blue))
        options.setShowCropGrid(false)
        options.setHideBottomControls(false)
        UCrop.of(uri, destinationUri)
            .withAspectRatio(1f, 1f)
            .withMaxResultSize(152, 152)
            .withOptions(options)
            .start(this)
    }


    /**
     * When storage permission is already granted, the album opens directly; otherwise an
     * explanatory dialog is shown first, and the system request only starts if the user confirms.
     */
    private fun checkStoragePermission() {
        if (XXPermissions.isGranted(
                this,
                Permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            selectFromLocal4()
        } else {
            val alertDialog = AlertDialog.Builder(this)
                .setTitle("申请存储权限")
                .setMessage("用于更换头像和更新APP等功能。拒绝或取消授权不影响其他服务")
                .setNegativeButton("取消") { dD: DialogInterface, which: Int ->
                    toast(
                        "取消之后将无法使用改功能"
                    )
                    dD.dismiss()
                }
                .setPositiveButton("确定") { _: DialogInterface?, _: Int ->
                    XXPermissions.with(this)
                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                        .request(object : OnPermissionCallback {
                            override fun onGranted(
                                granted: MutableList<String>?,
                                all: Boolean
                            ) {
                                // With only part of the permissions granted, the album is not
                                // opened and the settings hint dialog is shown instead.
                                if (all) {
                                    selectFromLocal4()
                                } else {
                                    PermissionsHintDialogUtils.showPermissionsDialog(
                                        this@MyCardActivity,
                                        "我们需要获取存储空间，储存相关信息；否则，您将无法正常使用智能会议桌，" +
                                            "设置路径：设置→应用→示例应用→权限→读写手机储存"
                                    )
                                }
                            }

                            override fun onDenied(
                                denied: MutableList<String>?,
                                never: Boolean
                            ) {
                                super.onDenied(denied, never)
                                PermissionsHintDialogUtils.showPermissionsDialog(
                                    this@MyCardActivity,
                                    "我们需要获取存储空间，储存相关信息；否则，您将无法正常使用智能会议桌，" +
                                        "设置路径：设置→应用→示例应用→权限→读写手机储存"
                                )
                            }

                        })

                }.create()
            alertDialog.show()

            // The dialog buttons exist only after show(), so styling them has to come after that
            // call.
            var btn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            btn.setTextAppearance(btn.context, R.style.text_common_btn_comfirm)

            var btn2 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            btn2.setTextAppearance(btn2.context, R.style.text_common_btn_cancel)

        }
    }

    /**
     * Opens the album picker with GIFs excluded and passes the first chosen photo to startCrop;
     * cancelling leaves the avatar unchanged.
     */
    private fun selectFromLocal4() {

        EasyPhotos.createAlbum(
            this,
            true,
            false,
            CoilImageLoader
        )
            .setFileProviderAuthority("com.valvotra.plus.fileprovider")
            .setGif(false)
            .start(object : SelectCallback() {
                override fun onResult(
                    photos: ArrayList<Photo>,
                    isOriginal: Boolean
                ) {
                    val uri = photos[0].uri
                    startCrop(uri)
                }

                override fun onCancel() {

                }

            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_card
    }

    override fun initData() {
        // Fills both the screen and the cached fields; if cubicle is null nothing is updated, and
        // if only user is null just the cubicle number is set.
        viewModel.myStationInfo.observe(this) {
            it.cubicle?.let {
                cubicleNo = it.cubicle_no
                it.user?.let { user ->
                    userName = user.name
                    // For a blank photo the default image is shown and photoUrl keeps its previous
                    // value, so while it is empty an avatar tap goes to the permission and album
                    // path instead of the viewer.
                    if (user.photo.isNullOrBlank()) {
                        binding.avatar.load(R.drawable.default_avatar) {
                            allowHardware(false)
                        }
                    } else {
                        photoUrl = user.photo!!
                        binding.avatar.load(user.photo) {
                            allowHardware(false)
                        }
                    }
                    binding.labelThree.text = user.name
                    // A null title leaves cardTitle unchanged, while labelEight is still set from
                    // user.title below.
                    user.title?.let { title ->
                        cardTitle = title
                    }
                    user.status?.let { status ->
                        statusIcon = status.status
                        statusText = status.custom_tips
                        binding.labelTen.text = status.custom_tips
                    }
                    binding.labelEight.text = user.title
                }
                binding.labelFive.text = it.cubicle_no
            }
        }
        // The reply to a successful save: it hides the edit icons, resets the button text and ends
        // edit mode.
        viewModel.cardUpdated.observe(this) {
            toast("修改成功")
            isEditing = false
            binding.iconOne.visibility = View.GONE
            binding.iconTwo.visibility = View.GONE
            binding.iconThree.visibility = View.GONE
            binding.labelTwo.text = "编辑"

        }
        // The URL returned by the avatar upload; only the field changes here, because the cropped
        // bitmap is already on screen and the URL is sent at the next save.
        viewModel.avatarUrl.observe(this) {
            photoUrl = it
        }
    }
    /**
     * Handles the result of the image viewer; the avatar is reloaded only when the returned URL
     * differs from the cached one.
     */
    private val imageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.let { data ->
                val url = data.getStringExtra("key_image_url")
                url?.let { u ->
                    if (photoUrl != u) {
                        photoUrl = u
                        binding.avatar.load(u) {
                            allowHardware(false)
                        }
                    }
                }
            }
        }
    }
    /**
     * Handles the status screen's result; text and icon are compared and stored separately, and
     * only the text has a label to update.
     */
    private val statusLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.let { data ->
                val newstatusText = data.getStringExtra("key_status_text")

                newstatusText?.let { statutT ->
                    if (statusText != statutT) {
                        statusText = statutT
                        binding.labelTen.text = statusText
                    }
                }
                val newstatusIcon = data.getStringExtra("key_status_icon")
                newstatusIcon?.let { statutI ->
                    if (statusIcon != statutI) {
                        statusIcon = statutI
                    }
                }
            }
        }
    }


    override fun initView() {
        // observeState is set up before the request so its state handling is in place when the
        // request starts.
        ImmersionBar.with(this)
            .statusBarView(binding.toolbar)
            .statusBarDarkFont(false, 0.2f).init()
        observeState(this, viewModel)
        binding.toolbar.setNavigationOnClickListener { finish() }
        workSpaceId = intent.getStringExtra("key_work_space_id")
        // The early return keeps the request and click listeners from being set up with a null
        // workspace id.
        if (workSpaceId == null) {
            finish()
            return
        }
        var uid = decodeMmkv<String>("key_member_id")
        viewModel.requestMyStationInfo(workSpaceId!!, uid)
        // Each row gets its own listener instance with an 800 ms repeat-tap guard.
        binding.rowThree.setOnClickListener(AvatarClickListener(binding.rowThree, 800))
        binding.rowFour.setOnClickListener(NameEditClickListener(binding.rowFour, 800))
        binding.rowFive.setOnClickListener(StatusClickListener(binding.rowFive, 800))
        binding.labelTwo.setOnClickListener(EditToggleClickListener(binding.labelTwo, 800))
    }

    /**
     * The crop result arrives here because UCrop.start(this) uses the classic activity-result
     * path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.log("onActivityResult:$requestCode,$resultCode")
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                UCrop.REQUEST_CROP -> {
                    data?.let {
                        val resultUri = UCrop.getOutput(data)
                        resultUri?.let {
                            // The cropped file is decoded and shown at once, then resolved to a
                            // File and uploaded; if no file can be resolved, nothing is uploaded
                            // and the preview stays.
                            val bitmap =
                                BitmapFactory.decodeStream(contentResolver.openInputStream(resultUri))
                            binding.avatar.setImageBitmap(bitmap)
                            val file = FilePathResolver.getFileFromUri(App.instance,
                                resultUri
                            )
                            file?.let {
                                viewModel.accountUploadAccountAvatar(it)
                            }
                        }
                    }
                }
                UCrop.RESULT_ERROR -> data?.let {
                    val error =
                        UCrop.getError(data)
                    toast(error?.message)
                }
            }
        }
    }

    /**
     * Tap in view mode enters edit mode; a tap while editing saves through uploadCardInfo.
     */
    private inner class EditToggleClickListener(private val target: View, private val delayMillis: Long) :
        View.OnClickListener {

        override fun onClick(v: View) {

            val currentTime = System.currentTimeMillis()

            // The view tag keeps the time of the last accepted tap: taps at 1000 and 1500 ms
            // differ by 500, not above 800, so the second is dropped, while a Checkable target
            // always passes.
            if (currentTime - target.getTagLong() > delayMillis || target is Checkable) {
                target.setTagLong(currentTime)

                if (!isEditing) { // 如果当前不在编辑状态
                    isEditing = true // 设置编辑状态为 true
                    // 显示所有图标
                    binding.iconOne.visibility = View.VISIBLE
                    binding.iconTwo.visibility = View.VISIBLE
                    binding.iconThree.visibility = View.VISIBLE
                    binding.labelTwo.text = "保存" // 将文字改为 "保存"
                } else {
                    uploadCardInfo()
                }
            }
        }
    }

    /**
     * Sends all four fields whatever changed, with status as a nested map of custom_tips and
     * status, keyed by workspace id and cubicle number.
     */
    private fun uploadCardInfo() {
        val updates = HashMap<String, Any>(4)
        updates["name"] = userName
        updates["photo"] = photoUrl
        updates["title"] = cardTitle
        updates["status"] = mapOf("custom_tips" to statusText, "status" to statusIcon)
        viewModel.requestUpdateMyCardInfo(workSpaceId.toString(), cubicleNo, updates)
    }

    /**
     * Despite the dialog's name, what it edits is cardTitle and labelEight; userName keeps its
     * loaded value. Taps outside edit mode are ignored.
     */
    private inner class NameEditClickListener(private val target: View, private val delayMillis: Long) :
        View.OnClickListener {

        override fun onClick(v: View) {

            val currentTime = System.currentTimeMillis()

            if (currentTime - target.getTagLong() > delayMillis || target is Checkable) {
                target.setTagLong(currentTime)


                if (isEditing) {
                    val editNameDialogFragment = EditNameDialogFragment(cardTitle, 7)
                editNameDialogFragment.setEditSpaceNameResultListener(object :
                    EditNameDialogFragment.OnNameConfirmListener {
                    override fun onNameConfirmed(name: String) {
                        // Only the cached title and label change here; the server sees the new
                        // title at the next save.
                        cardTitle = name
                        binding.labelEight.text = name
                    }
                })
                editNameDialogFragment.show(
                    supportFragmentManager,
                    "editNameDialogFragment"
                )
                }
            }
        }
    }

    /**
     * In edit mode, an existing photo opens the image viewer, whose result comes back through
     * imageLauncher; with no photo URL the permission, album, crop and upload path starts.
     */
    private inner class AvatarClickListener(private val target: View, private val delayMillis: Long) :
        View.OnClickListener {

        override fun onClick(v: View) {

            val currentTime = System.currentTimeMillis()

            if (currentTime - target.getTagLong() > delayMillis || target is Checkable) {

                target.setTagLong(currentTime)


                if (isEditing) {
                    if (photoUrl.isNotEmpty()) {
                        val intent = Intent(this@MyCardActivity, ImageViewActivity::class.java)
                        intent.putExtra("key_image_url", photoUrl)
                        intent.putExtra("key_title", "照片")
                        intent.putExtra("key_is_local_file", false)
                        intent.putExtra("key_is_local_file", false)
                        // The requested size of 152 matches the maximum crop output size used in
                        // startCrop.
                        intent.putExtra("key_img_height", 152)
                        intent.putExtra("key_img_width", 152)
                        imageLauncher.launch(intent)
                    } else {
                        checkStoragePermission()
                    }
                }
            }
        }
    }

    /**
     * In edit mode, opens the status screen with the current icon and text so it can start from
     * them; changes return through statusLauncher.
     */
    private inner class StatusClickListener(private val target: View, private val delayMillis: Long) :
        View.OnClickListener {

        override fun onClick(v: View) {

            val currentTime = System.currentTimeMillis()

            if (currentTime - target.getTagLong() > delayMillis || target is Checkable) {

                target.setTagLong(currentTime)

                if (isEditing) {
                val intent = Intent(this@MyCardActivity, StatusActivity::class.java)
                intent.putExtra("key_status_icon", statusIcon)
                intent.putExtra("key_status_text", statusText)
                statusLauncher.launch(intent)
                }
            }
        }
    }
}
