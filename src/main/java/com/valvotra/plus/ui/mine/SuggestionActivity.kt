/*
 * Builds a feedback form where the user picks a problem type, types a description and a contact,
 * and may attach up to four local photos. Pressing save checks the three fields in order. With
 * photos attached, it asks the view model to upload them first; the uploaded URL list then arrives
 * through an observer and triggers submitFeedback. Without photos, it submits directly with a null
 * list. The suggestion result observer closes the screen on success. selectedPhotos and photoPaths
 * are kept index-aligned, so the album result, the preview and deletion all use the same position.
 */
package com.valvotra.plus.ui.mine

import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.base.ext.toast
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.util2.fromHtml
import com.valvotra.plus.R
import com.valvotra.plus.binding.EditListBinding
import com.valvotra.plus.binding.BasePhotoItemBinding
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.ui.QuickAdapter
import com.valvotra.plus.ui.common.DragPhotoActivity
import com.valvotra.plus.utils.CoilImageLoader
import com.valvotra.plus.utils.PermissionsHintDialogUtils
import com.valvotra.plus.view.dialog.SuggestionTypeDialogFragment
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import org.koin.androidx.viewmodel.ext.android.viewModel

class SuggestionActivity : BaseActivity() {
    /**
     * Supplied by Koin and scoped to this activity, so its LiveData observers registered in
     * initData follow the activity lifecycle.
     */
    private val viewModel: SettingViewModel by viewModel()
    /**
     * Inflating the binding also calls setContentView with its root, so the layout is attached the
     * first time mBinding is touched.
     */
    private val mBinding: EditListBinding by lazy {
        EditListBinding.inflate(layoutInflater).apply { setContentView(root) }
    }
    private val mAdapter: QuickAdapter<Photo, BasePhotoItemBinding> by lazy {
        QuickAdapter(arrayListOf(), R.layout.item_suggestion_photo)
    }
    /**
     * Photos currently attached, in display order; passed back to the album as the preselection
     * and sent for upload on save.
     */
    private val selectedPhotos = arrayListOf<Photo>()
    /**
     * File paths parallel to selectedPhotos, same order and size, used only for the full-screen
     * preview.
     */
    private val photoPaths = arrayListOf<String>()

    override fun getLayoutId(): Int = R.layout.activity_suggestion

    override fun initData() {
        // Second half of the photo path: batchUploadFile from the save click ends here, and the
        // uploaded URLs become the image list of the request.
        viewModel.observeUploadedUrls().observe(this) {
            submitFeedback(it)
        }
        // Final step of submission; the Boolean result decides whether the screen closes.
        viewModel.observeSuggestionResult().observe(this) {
            handleSubmitResult(it)
        }
    }

    override fun initView() {
        ImmersionBar.with(this).statusBarView(mBinding.toolbar).statusBarDarkFont(false, 0.2f).init()
        mBinding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }
        observeState(viewModel)
        mBinding.recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position -> onPhotoItemClick(adapter, view, position) }
        mAdapter.addChildClickViewIds(R.id.iv_delete)
        mAdapter.setOnItemChildClickListener { adapter, view, position -> onPhotoDeleteClick(adapter, view, position) }
        mBinding.etSecond.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Shows the current length against 240, colouring the number when text exists, e.g. 12
            // characters give (12/240) with 12 highlighted and an empty field gives plain (0/240).
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (s.isNotEmpty()) {
                        mBinding.tvSecond.text =
                            fromHtml("(<font color =\'#83ACFD\'>${s.length}</font>/240)")
                    } else {
                        mBinding.tvSecond.text = "(0/240)"
                    }
                }
            }
        })
        mBinding.layoutFourth.setOnClickListener {
            // ignore repeated clicks within 800 ms
            val currentTimeMillis = System.currentTimeMillis()
            // Debounce: the last accepted click time is stored on the view itself, e.g. an
            // accepted click at 1000 ms blocks one at 1500 ms (500 ≤ 800) but allows one at 1900
            // ms (900 > 800); Checkable views skip the check.
            if (currentTimeMillis - mBinding.layoutFourth.getTagLong() > 800L || mBinding.layoutFourth is Checkable) {
                mBinding.layoutFourth.setTagLong(currentTimeMillis)
                val suggestionTypeDialogFragment = SuggestionTypeDialogFragment()
                suggestionTypeDialogFragment.setSuggestionTypeResultListener(object :
                    SuggestionTypeDialogFragment.SuggestionTypeResultListener {
                    override fun onTypeSelected(type: String) {
                        // Looks up tv_sixth under the content root's first child rather than
                        // through the binding; its new text later becomes the type sent in
                        // submitFeedback.
                        val content =
                            this@SuggestionActivity.findViewById<ViewGroup>(android.R.id.content)
                        val child = content?.getChildAt(0)
                        val titleView = child?.findViewById<TextView>(R.id.tv_sixth)
                        if (titleView != null) {
                            titleView.text = type
                            // Switching the colour to white marks the type as chosen, compared
                            // with the placeholder shown before.
                            titleView.setTextColor(
                                ContextCompat.getColor(
                                    this@SuggestionActivity,
                                    R.color.white
                                )
                            )
                        }
                    }
                })
                suggestionTypeDialogFragment.show(
                    supportFragmentManager,
                    "suggestionTypeDialogFragment"
                )
            }
        }
        mBinding.layoutFirst.setOnClickListener {
            // ignore repeated clicks within 800 ms
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - mBinding.layoutFirst.getTagLong() > 800L || mBinding.layoutFirst is Checkable) {
                mBinding.layoutFirst.setTagLong(currentTimeMillis)
                checkStoragePermission()
            }
        }
        mBinding.btnSave.setOnClickListener {
            // ignore repeated clicks within 800 ms
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - mBinding.btnSave.getTagLong() > 800L || mBinding.btnSave is Checkable) {
                mBinding.btnSave.setTagLong(currentTimeMillis)
                // The type is treated as unset while tv_sixth still holds the same literal that
                // the toast shows, so validation depends on that text matching exactly.
                if (mBinding.tvSixth.text == "请选择问题类型") {
                    toast("请选择问题类型")
                    return@setOnClickListener
                }
                if (mBinding.etSecond.text.isNullOrEmpty()) {
                    toast("请描述您遇到的问题")
                    return@setOnClickListener
                }
                if (mBinding.etFirst.text.isNullOrEmpty()) {
                    toast("请填写联系方式")
                    return@setOnClickListener
                }
                // Uploads first when photos exist; submission then continues from the
                // uploaded-URLs observer, not from here.
                if (selectedPhotos.isNotEmpty()) {
                    viewModel.batchUploadFile(selectedPhotos)
                } else {
                    submitFeedback(null)
                }
            }
        }
    }

    private fun onNavigationClick(view: View) {
        this.finish()
    }

    private fun onPhotoItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Takes the thumbnail of the tapped row so the preview can start from that image, opening
        // at the same index in photoPaths.
        val imageView = mBinding.recyclerView.getChildAt(position).findViewById<View>(
            R.id.iv_img
        ) as ImageView
        DragPhotoActivity.show(this, imageView, photoPaths, position)
    }

    private fun onPhotoDeleteClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.iv_delete) {
            // Both lists are removed at the same position to keep them aligned; the adapter is
            // then reset from selectedPhotos.
            photoPaths.removeAt(position)
            selectedPhotos.removeAt(position)
            mAdapter.setList(selectedPhotos)
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun checkStoragePermission() {
        // If storage access is already granted, the album opens at once; otherwise an explanation
        // dialog runs first, and only its confirm button starts the system request.
        if (XXPermissions.isGranted(this, Permission.WRITE_EXTERNAL_STORAGE)) {
            selectFromLocal()
        } else {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("申请存储权限")
            builder.setMessage("用于更换头像和更新APP等功能。拒绝或取消授权不影响其他服务")
            builder.setNegativeButton("取消") { dialog: DialogInterface, which: Int ->
                onCancelPermissionClick(
                    dialog,
                    which
                )
            }
            builder.setPositiveButton("确定") { dialog: DialogInterface, which: Int ->
                onConfirmPermissionClick(
                    dialog,
                    which
                )
            }
            val dialog: AlertDialog = builder.create()
            dialog.show()

            // The buttons are styled after show(), since the dialog creates its button views when
            // it is shown.
            val btnPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            btnPositive.setTextAppearance(btnPositive.context, R.style.alert_dialog_conform)
            val btnCancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            btnCancel.setTextAppearance(btnCancel.context, R.style.alert_dialog_cancel)
        }
    }

    private fun onCancelPermissionClick(dialog: DialogInterface, which: Int) {
        toast("取消之后将无法使用改功能")
        dialog.dismiss()
    }

    /**
     * Opens the album only when every requested permission is granted; denial or a partial grant
     * shows a hint dialog that names the settings path instead.
     */
    private fun onConfirmPermissionClick(dialog: DialogInterface, which: Int) {
        XXPermissions.with(this)
            .permission(Permission.WRITE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                    super.onDenied(permissions, never)
                    PermissionsHintDialogUtils.showPermissionsDialog(
                        this@SuggestionActivity,
                        "我们需要获取存储空间，储存相关信息；否则，您将无法正常使用智能会议桌，设置路径：设置→应用→示例办公助手→权限→读写手机储存"
                    )
                }

                override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                    if (all) {
                        selectFromLocal()
                    } else {
                        PermissionsHintDialogUtils.showPermissionsDialog(
                            this@SuggestionActivity,
                            "我们需要获取存储空间，储存相关信息；否则，您将无法正常使用智能会议桌，设置路径：设置→应用→示例办公助手→权限→读写手机储存"
                        )
                    }
                }
            })
    }

    private fun selectFromLocal() {
        // Limits the picker to four images with no GIFs and preselects the current photos, so
        // reopening edits the existing choice rather than adding to it.
        EasyPhotos.createAlbum(
            this,
            false,
            false,
            CoilImageLoader
        )
            .setFileProviderAuthority("com.valvotra.plus.fileprovider")
            .setCount(4)
            .setGif(false)
            .setSelectedPhotos(selectedPhotos)
            .start(object : SelectCallback() {
                // The result is the full new selection, so both lists are cleared and rebuilt from
                // it, keeping paths and photos in the same order.
                override fun onResult(photos: ArrayList<Photo>, isOriginal: Boolean) {
                    photoPaths.clear()
                    for (photo in photos) {
                        photoPaths.add(photo.path)
                    }
                    selectedPhotos.clear()
                    selectedPhotos.addAll(photos)
                    mAdapter.setList(selectedPhotos)
                    mAdapter.notifyDataSetChanged()
                }

                // Cancelling leaves the current selection and both lists unchanged.
                override fun onCancel() {
                }
            })
    }

    /**
     * Sends the type text as shown, the trimmed description, the image URLs (null when no photos
     * were attached) and the trimmed contact.
     */
    private fun submitFeedback(list: List<String>?) {
        viewModel.requestSuggestion(
            mBinding.tvSixth.text.toString(),
            mBinding.etSecond.text.toString().trim(),
            list,
            mBinding.etFirst.text.toString().trim()
        )
    }

    private fun handleSubmitResult(isSuccess: Boolean) {
        // The loading state is cleared on both outcomes; on failure the form stays open with its
        // input kept so the user can retry.
        dismissLoading()
        if (isSuccess) {
            toast("反馈成功")
            finish()
        }
    }
}
