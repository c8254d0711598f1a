/*
 * Edits the user assigned to one workstation (member, avatar, title and status) and saves the
 * result through StationViewModel. initView fills the private fields from the StationInfo extra
 * and attaches a click listener to each card. The nested listeners read and write those fields
 * directly, and most of them act only while `editing` is true. Pressing the save label sends
 * either an update or a removal request, and the ViewModel's LiveData callbacks then leave edit
 * mode. Leaving the screen returns whether anything was saved.
 */
package com.valvotra.plus.ui.smart.station

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import coil.load
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.util2.store
import com.valvotra.plus.App
import com.valvotra.plus.R
import com.valvotra.plus.binding.DetailPageBinding
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.model.Member
import com.valvotra.plus.model.StationInfo
import com.valvotra.plus.model.enum_.StationUserStatusEnum
import com.valvotra.plus.ui.common.ImageViewActivity
import com.valvotra.plus.ui.group.SelectMemberActivity
import com.valvotra.plus.utils.CoilImageLoader
import com.valvotra.plus.utils.FilePathResolver
import com.valvotra.plus.utils.PermissionsHintDialogUtils
import com.valvotra.plus.view.dialog.EditNameDialogFragment
import com.valvotra.plus.view.dialog.SimpleDialogFragment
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

class StationEditActivity : BaseActivity() {

    /**
     * Inflates the binding and installs it as the content view on first access, so the first use
     * in initView decides when the view hierarchy appears.
     */
    private val binding by lazy { DetailPageBinding.inflate(layoutInflater).also { setContentView(it.root) } }
    private val viewModel by viewModel<StationViewModel>()
    private var title = ""
    private var photoUrl = ""
    private var statusText = ""
    /**
     * Holds the status enum name, or whatever code the status screen returns; NONE together with
     * blank text counts as no status when saveStation decides between update and removal.
     */
    private var statusCode: String = StationUserStatusEnum.NONE.name
    private var memberId = ""
    private var memberName = ""
    private var cubicleNo = ""
    /**
     * Turned on by the first tap on labelOne and turned off by the ViewModel success callbacks;
     * the member, avatar, name and status cards ignore taps while it is false.
     */
    private var editing = false
    /**
     * Set only after a successful update or removal, and sent back as key_is_need_refresh by
     * finishWithResult so the caller knows whether to reload.
     */
    private var modified = false
    /**
     * Passed through toString() to both requests in saveStation.
     */
    private var workSpaceId: String? = null
    override fun getLayoutId(): Int = R.layout.activity_station_edit
    override fun initView() {
        ImmersionBar.with(this).statusBarView(binding.toolbar).statusBarDarkFont(false, 0.2f).init()
        observeState(viewModel)
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick)
        // The station extra is required: without it the activity finishes before any field or
        // listener is set.
        val stationInfo = intent.getParcelableExtra<StationInfo>("key_station_info")
        workSpaceId = intent.getStringExtra("key_work_space_id")
        if (stationInfo == null) {
            finish()
            return
        }
        // Runs only when the station has a user, so for an empty station every field keeps its
        // blank default and the avatar is not loaded here.
        stationInfo.user?.run {
            memberId = member_id
            memberName = name
            if (photo.isNullOrBlank()) {
                binding.avatar.load(R.drawable.img_avatar_default) {
                    allowHardware(false)
                }
            } else {
                photoUrl = photo!!
                binding.avatar.load(photo) {
                    allowHardware(false)
                }
            }
            // Inside `run`, a bare `title` means the user's title, so the qualified receiver is
            // needed to write the activity field.
            title?.let { this@StationEditActivity.title = it }
            // In this block `status` is the nested field of the status object; the code is copied
            // only when non-empty, so an empty value leaves NONE in place.
            status?.run {
                if (status.isNotEmpty()) {
                    statusCode = this.status
                }
                statusText = custom_tips
                binding.statusText.text = statusText
            }
            binding.labelThree.text = this@StationEditActivity.title
            binding.valueText.text = memberName
        }
        // The cubicle number is shown and also kept, because both requests in saveStation need it.
        binding.titleText.text = "工位号：${stationInfo.cubicle_no}"
        cubicleNo = stationInfo.cubicle_no
        // The statusText view is shown only in edit mode, so clearing the station is offered only
        // while editing.
        binding.statusText.setOnClickListener(ClearInfoClickListener(binding.statusText, this))
        binding.cardThree.setOnClickListener(EditNameClickListener(binding.cardThree, this))
        binding.cardTwo.setOnClickListener(ImagePreviewClickListener(binding.cardTwo, this))
        binding.cardFour.setOnClickListener(StatusClickListener(binding.cardFour, this))
        binding.cardOne.setOnClickListener(SelectMemberClickListener(binding.cardOne, this))
        binding.labelOne.setOnClickListener(EditToggleClickListener(binding.labelOne, this))
    }

    /**
     * Opens the picker without a camera, with GIFs off, and passes only the first chosen photo to
     * cropping; cancelling does nothing.
     */
    private fun openAlbum() {
        EasyPhotos.createAlbum(this, true, false, CoilImageLoader)
            .setFileProviderAuthority("com.valvotra.plus.fileprovider")
            .setGif(false)
            .start(object : SelectCallback() {
                override fun onResult(photos: ArrayList<Photo>, isOriginal: Boolean) {
                    startCrop(photos[0].uri)
                }

                override fun onCancel() {}
            })
    }

    /**
     * Crops the picked image to a square no larger than 300 by 300 pixels and writes it to
     * tempAvatarUri.
     */
    private fun startCrop(uri: Uri) {
        val options = UCrop.Options().apply {
            //设置裁剪图片可操作的手势
            setAllowedGestures(
                UCropActivity.SCALE, UCropActivity.ROTATE,
                UCropActivity.ALL
            )
            setToolbarColor(ContextCompat.getColor(this@StationEditActivity, R.color.colorPrimary))
            setStatusBarColor(ContextCompat.getColor(this@StationEditActivity, R.color.colorPrimary))
            setToolbarWidgetColor(ContextCompat.getColor(this@StationEditActivity, com.tuya.sdk.log.R.color.white))
            setShowCropGrid(false)
            setHideBottomControls(false)
        }
        // UCrop's start(this) returns through onActivityResult with UCrop.REQUEST_CROP rather than
        // through an activity result launcher.
        UCrop.of(uri, tempAvatarUri)
            .withAspectRatio(1f, 1f)
            .withMaxResultSize(300, 300)
            .withOptions(options)
            .start(this)
    }

    /**
     * A fixed file in the app cache, so each crop overwrites the previous one.
     */
    private val tempAvatarUri = Uri.fromFile(File(App.instance.cacheDir.absoluteFile, "tempAvatar.jpg"))
    /**
     * The launchers are property initializers, so they register while the activity is being built,
     * before it reaches STARTED as the Activity Result API requires.
     */
    private val avatarLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::onAvatarResult)
    /**
     * Opened only when a photo already exists; it replaces photoUrl and the shown avatar only if
     * the viewer returns a different URL.
     */
    private fun onAvatarResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            result.data?.getStringExtra("key_image_url")?.let {
                if (photoUrl != it) {
                    photoUrl = it
                    binding.avatar.load(it) {
                        allowHardware(false)
                    }
                }
            }
        }
    }

    /**
     * StatusActivity gets the current code and text and may return either one; each is copied only
     * when present, and the text view is refreshed only when the text changes.
     */
    private val statusLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::onStatusResult)
    private fun onStatusResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            result.data?.apply {
                getStringExtra("key_status_text")?.let {
                    if (statusText != it) {
                        statusText = it
                        binding.statusText.text = statusText
                    }
                }
                getStringExtra("key_status_icon")?.let {
                    if (statusCode != it) {
                        statusCode = it
                    }
                }
            }
        }
    }

    /**
     * A cancelled pick, a missing contact or the same member id leaves every field unchanged.
     */
    private val memberLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::onMemberResult)
    private fun onMemberResult(result: ActivityResult) {
        // Read before the result code is checked, but used only when the result is RESULT_OK.
        val contact = result.data?.getParcelableExtra<Member>("KEY_CONTACT_INFO")
        if (result.resultCode == RESULT_OK) {
            if (contact != null) {
                // 人员发生变化了
                if (memberId != contact.member_id) {
                    // The stored name keeps at most three characters once the name has four or
                    // more, e.g. a five-character name keeps its first three, while valueText
                    // shows the full name.
                    memberName = if (contact.name.length >= 4) {
                        contact.name.substring(0, 3)
                    } else {
                        contact.name
                    }
                    memberId = contact.member_id
                    binding.valueText.text = contact.name
                    // The avatar is not cleared when the member changes; the default image is
                    // loaded only if no photo URL exists.
                    if (photoUrl.isBlank()) {
                        binding.avatar.load(R.drawable.img_avatar_default) {
                            allowHardware(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Used by both the toolbar navigation and the back key, so either way out reports `modified`.
     */
    private fun finishWithResult() {
        setResult(RESULT_OK, Intent().apply {
            putExtra("key_is_need_refresh", modified)
        })
        finish()
    }

    /**
     * Receives the URL the ViewModel posts after an avatar upload, so the next save sends the
     * uploaded photo.
     */
    private fun onPhotoUrlChanged(it: String) {
        photoUrl = it
    }

    private fun onPermissionCancel(dialog: DialogInterface, which: Int) {
        toast("取消之后将无法使用改功能")
        dialog.dismiss()
    }

    /**
     * After the user accepts the explanation dialog, the album opens only if every requested
     * permission is granted; a partial grant or a denial shows the settings hint instead.
     */
    private fun onPermissionConfirm(dialog: DialogInterface, which: Int) {
        XXPermissions.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                if (allGranted) {
                    openAlbum()
                    return
                }
                PermissionsHintDialogUtils.showPermissionsDialog(
                    this@StationEditActivity, "我们需要获取存储空间，储存相关信息；否则，您将无法正常使用智能会议桌，设置路径：设置→应用→示例应用→权限→读写手机储存"
                )
            }

            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                super.onDenied(permissions, doNotAskAgain)
                PermissionsHintDialogUtils.showPermissionsDialog(
                    this@StationEditActivity, "我们需要获取存储空间，储存相关信息；否则，您将无法正常使用智能会议桌，设置路径：设置→应用→示例应用→权限→读写手机储存"
                )
            }
        })
    }

    /**
     * Handles stationUserRemoved and does the same as onCardUpdated: it leaves edit mode, hides
     * the edit icons and status text, restores the label text and marks the screen modified.
     */
    private fun onUpdateSuccess(it: Boolean?) {
        editing = false
        binding.leftIcon.isVisible = false
        binding.rightIcon.isVisible = false
        binding.bottomIcon.isVisible = false
        binding.topIcon.isVisible = false
        binding.statusText.isVisible = false
        binding.labelOne.text = "编辑"
        toast("修改成功")
        modified = true
    }

    private fun onCardUpdated(it: Boolean?) {
        editing = false
        binding.leftIcon.isVisible = false
        binding.rightIcon.isVisible = false
        binding.bottomIcon.isVisible = false
        binding.topIcon.isVisible = false
        binding.statusText.isVisible = false
        binding.labelOne.text = "编辑"
        toast("修改成功")
        modified = true
    }

    private fun onNavigationClick(view: View) = finishWithResult()

    /**
     * These three observers are the only path back from the ViewModel requests; observeState in
     * initView is registered separately.
     */
    override fun initData() {
        viewModel.cardUpdated.observe(this, this::onCardUpdated)
        viewModel.avatarUrl.observe(this, this::onPhotoUrlChanged)
        viewModel.stationUserRemoved.observe(this, this::onUpdateSuccess)
    }

    /**
     * Handles the crop result. The cropped image is shown at once from a decoded bitmap, then
     * resolved to a file and uploaded; photoUrl changes only when avatarUrl later posts.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.a("onActivityResult:$requestCode,$resultCode")
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                UCrop.REQUEST_CROP -> {
                    //上传头像
                    data?.let { intent ->
                        UCrop.getOutput(intent)?.let { uri ->
                            //将返回的uri转成file后上传
                            val bitmap = BitmapFactory.decodeStream(
                                contentResolver.openInputStream(uri)
                            )
                            binding.avatar.setImageBitmap(bitmap)
                            // If the URI cannot be resolved to a file, the new bitmap stays on
                            // screen but nothing is uploaded.
                            FilePathResolver.getFileFromUri(App.instance, uri)?.let { file ->
                                viewModel.accountUploadAccountAvatar(file)
                            }
                        }
                    }
                }
                UCrop.RESULT_ERROR -> {
                    data?.let { intent ->
                        toast(UCrop.getError(intent)?.message)
                    }
                }
            }
        }
    }

    /**
     * The back key also reports `modified` to the caller before the default handling runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Sends one of two requests depending on whether anything is left to describe the station
     * user.
     */
    private fun saveStation() {
        // A removal is sent only when member, photo, title and status text are all blank and the
        // code is blank or NONE, which is the state ClearInfoDialogListener leaves.
        if (memberId.isBlank() && photoUrl.isBlank() && title.isBlank() && statusText.isBlank() && (statusCode.isBlank() || statusCode == StationUserStatusEnum.NONE.name)) {
            viewModel.requestRemoveStationUser(workSpaceId.toString(), cubicleNo)
        } else {
            // The member id travels as its own argument; the map carries the name, photo, title
            // and a nested status map with custom_tips and status.
            val args = HashMap<String, Any>(4).apply {
                put("name", memberName)
                put("photo", photoUrl)
                put("title", title)
                put("status", HashMap<String, Any>().apply {
                    put("custom_tips", statusText)
                    put("status", statusCode)
                })
            }
            viewModel.requestUpdateStationUserInfo(workSpaceId.toString(), cubicleNo, memberId, args)
        }
    }

    /**
     * Opens the album at once if storage permission is already granted; otherwise it first shows
     * an explanation dialog whose buttons lead to onPermissionCancel or onPermissionConfirm.
     */
    private fun requestStoragePermission() {
        if (XXPermissions.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //已经获取到权限就执行相应操作
            openAlbum()
            return
        }
        val dialog: AlertDialog =
            AlertDialog.Builder(this).setTitle("申请存储权限").setMessage("用于更换头像和更新APP等功能。拒绝或取消授权不影响其他服务")
                .setNegativeButton("取消") { dialog: DialogInterface, which: Int ->
                    onPermissionCancel(dialog, which)
                }.setPositiveButton("确定") { dialog: DialogInterface, which: Int ->
                    onPermissionConfirm(dialog, which)
                }.create()
        // AlertDialog buttons exist only after show(), so the button styles must be applied after
        // this call.
        dialog.show()
        val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        positiveButton.setTextAppearance(positiveButton.context, R.style.PermissionOKTextStyle)
        val negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        negativeButton.setTextAppearance(negativeButton.context, R.style.PermissionCancelTextStyle)
    }

    /**
     * Each listener below ignores a tap that comes within 800 ms of the time last stored on its
     * target, unless the target is Checkable.
     */
    class SelectMemberClickListener(private val target: View, private val activity: StationEditActivity) : View.OnClickListener {

        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            // Example: with 1000 ms stored, a tap at 1500 gives 500 and is dropped, while a tap at
            // 1900 gives 900, passes and stores 1900.
            if (now - target.getTagLong() > 800L || target is Checkable) {
                //防重复点击事件
                target.setTagLong(now)
                val param = target as ConstraintLayout
                if (activity.editing) {
                    activity.memberLauncher.launch(Intent(activity, SelectMemberActivity::class.java).apply {
                        Logger.a("T::class,${String::class},KV_LOGIN_ORG_ID,${String::class.simpleName}")
                        putExtra("KV_LOGIN_ORG_ID", store.decodeString("KV_LOGIN_ORG_ID", "")!!)
                        putExtra("key_member_id", activity.memberId)
                    })
                }
            }
        }
    }

    /**
     * While editing, opens the photo viewer if a photo exists, starts the permission and album
     * path if none exists, and shows a toast if no member is assigned.
     */
    class ImagePreviewClickListener(private val target: View, private val activity: StationEditActivity) : View.OnClickListener {

        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            if (now - target.getTagLong() > 800L || target is Checkable) {
                //防重复点击事件
                target.setTagLong(now)
                val param = target as ConstraintLayout
                if (activity.editing) {
                    // Photos and titles belong to an assigned member, so without a member id only
                    // a toast is shown.
                    if (activity.memberId.isNotEmpty()) {
                        if (activity.photoUrl.isNotEmpty()) {
                            activity.avatarLauncher.launch(Intent(activity, ImageViewActivity::class.java).apply {
                                putExtra("key_image_url", activity.photoUrl)
                                putExtra("key_title", "照片")
                                putExtra("key_is_local_file", false)
                            })
                        } else {
                            activity.requestStoragePermission()
                        }
                    } else {
                        activity.toast("请先分配给团队成员")
                    }
                }
            }
        }
    }

    /**
     * While editing with a member assigned, opens a name dialog seeded with the current title;
     * EditNameResultHandler receives the result.
     */
    class EditNameClickListener(private val target: View, private val activity: StationEditActivity) : View.OnClickListener {

        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            if (now - target.getTagLong() > 800L || target is Checkable) {
                //防重复点击事件
                target.setTagLong(now)
                val param = target as ConstraintLayout
                if (activity.editing) {
                    if (activity.memberId.isNotEmpty()) {
                        EditNameDialogFragment(activity.title, 7).apply {
                            setEditSpaceNameResultListener(EditNameResultHandler(this@EditNameClickListener.activity))
                        }.show(activity.supportFragmentManager, "editNameDialogFragment")
                    } else {
                        activity.toast("请先分配给团队成员")
                    }
                }
            }
        }

    }

    /**
     * The same label first turns on edit mode and, once editing, saves.
     */
    class EditToggleClickListener(private val target: View, private val activity: StationEditActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            if (now - target.getTagLong() > 800L || target is Checkable) {
                //防重复点击事件
                target.setTagLong(now)
                val param = target as AppCompatTextView
                // Entering edit mode shows the edit icons and the status text that offers
                // clearing, and changes the label text.
                if (!activity.editing) {
                    activity.editing = true
                    activity.binding.statusText.isVisible = true
                    activity.binding.leftIcon.isVisible = true
                    activity.binding.rightIcon.isVisible = true
                    activity.binding.bottomIcon.isVisible = true
                    activity.binding.topIcon.isVisible = true
                    activity.binding.labelOne.text = "保存"
                } else {
                    activity.saveStation()
                }
            }
        }
    }

    /**
     * While editing with a member assigned, opens StatusActivity with the current code and text;
     * onStatusResult applies the reply.
     */
    class StatusClickListener(private val target: View, private val activity: StationEditActivity) : View.OnClickListener {

        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            if (now - target.getTagLong() > 800L || target is Checkable) {
                //防重复点击事件
                target.setTagLong(now)
                val param = target as ConstraintLayout
                if (activity.editing) {
                    if (activity.memberId.isNotEmpty()) {
                        activity.statusLauncher.launch(Intent(activity, StatusActivity::class.java).apply {
                            putExtra("key_status_icon", activity.statusCode)
                            putExtra("key_status_text", activity.statusText)
                        })
                    } else {
                        activity.toast("请先分配给团队成员")
                    }
                }
            }
        }

    }

    /**
     * Asks for confirmation before clearing; nothing changes until onConfirmClick runs.
     */
    class ClearInfoClickListener(private val target: View, private val activity: StationEditActivity) : View.OnClickListener {

        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            if (now - target.getTagLong() > 800L || target is Checkable) {
                //防重复点击事件
                target.setTagLong(now)
                val param = target as TextView
                SimpleDialogFragment("取消后，原分配成员将无法编辑该工牌", "确定", "取消", "是否清空工牌信息").apply {
                    setSimpleDialogListener(ClearInfoDialogListener(this@ClearInfoClickListener.activity))
                }.show(activity.supportFragmentManager, "SimpleDialogFragment")
            }
        }

    }

    /**
     * Clears only local fields and views; nothing is sent until the user saves, and the save then
     * takes the removal path.
     */
    class ClearInfoDialogListener(private val activity: StationEditActivity) : SimpleDialogFragment.SimpleDialogListener {

        /**
         * Resets the status code to NONE and not to blank, which still meets the removal condition
         * in saveStation.
         */
        override fun onConfirmClick() {
            activity.memberId = ""
            activity.memberName = ""
            activity.photoUrl = ""
            activity.title = ""
            activity.binding.avatar.setImageDrawable(null)
            activity.binding.labelThree.text = activity.title
            activity.binding.valueText.text = activity.memberName
            activity.statusCode = StationUserStatusEnum.NONE.name
            activity.statusText = ""
            activity.binding.statusText.text = activity.statusText
        }

        override fun onCancelClick() {}
    }

    /**
     * Changes only the local title and its label; the new title is sent with the next save.
     */
    class EditNameResultHandler(private val activity: StationEditActivity) : EditNameDialogFragment.OnNameConfirmListener {
        override fun onNameConfirmed(name: String) {
            activity.title = name
            activity.binding.labelThree.text = name
        }
    }
}
