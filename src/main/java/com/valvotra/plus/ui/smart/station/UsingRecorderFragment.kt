/*
 * Shows the member's active booking records for one workspace in a paged list, and lets them
 * cancel, sign in to or sign out of each booking. Sign-in needs storage and camera permissions,
 * then starts a QR/DataMatrix scan. The scan result is decoded and accepted only when it matches
 * the furniture and cubicle of the tapped row. After each successful action, its LiveData observer
 * resets page to 0, sets isBackNeedRefresh and reloads from the first page. The page counter is
 * shared between the request calls and the activeRecords observer, which advances it after every
 * response.
 */
package com.valvotra.plus.ui.smart.station

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels

import com.valvotra.common.base.BaseFragment
import com.valvotra.common.base.FragmentBindingDelegate
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.util2.decodeMMKV
import com.valvotra.plus.R
import com.valvotra.plus.binding.BookingRecordBinding2
import com.valvotra.plus.binding.RecyclerBinding
import com.valvotra.plus.model.BookingRecord
import com.valvotra.plus.model.enum_.ScanTypeEnum
import com.valvotra.plus.ui.QuickPageAdapter
import com.valvotra.plus.utils.PermissionsHintDialogUtils
import com.valvotra.plus.utils.QrCodeDecoder
import com.valvotra.plus.view.dialog.SimpleDialogFragment
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.ml.scan.HmsScanBase
import com.valvotra.common.util.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class UsingRecorderFragment : BaseFragment() {

    companion object {
        /**
         * Stores both ids under the same keys that initView reads back, so the key strings must
         * stay in step; initView dereferences the workspace id with !!.
         */
        fun newInstance(workSpaceId: String, furnitureId: String): UsingRecorderFragment {
            val fragment = UsingRecorderFragment()
            val bundle = Bundle()
            bundle.putString("key_work_space_id", workSpaceId)
            bundle.putString("key_furniture_id", furnitureId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Passed to ScanUtil.startScan and checked in onActivityResult; results with any other request
     * code are ignored.
     */
    private val REQUEST_CODE_SCAN_ONE = 100

    private val mBinding by FragmentBindingDelegate(RecyclerBinding::class.java)
    private val mViewModel by viewModel<StationViewModel>()
    private val mActivityViewModel: StatusViewModel by activityViewModels()

    private var mWorkSpaceId: String? = null
    private var mFurnitureId: String? = null

    /**
     * Set true after every successful sign-in, sign-out or cancel; it is public so the host can
     * read it.
     */
    var isBackNeedRefresh = false
    /**
     * Captured from the tapped row before scanning, because the scan result arrives later in
     * onActivityResult with no link back to the row.
     */
    private var mSelectSitNum: String? = null
    private var mSelectBookingId: String? = null
    /**
     * Index of the next page to request: reset to 0 by the action observers and incremented by the
     * activeRecords observer after each response.
     */
    private var page = 0
    private val mAdapter by lazy {
        QuickPageAdapter<BookingRecord, BookingRecordBinding2>(ArrayList(), R.layout.item_using_record)
    }

    override fun layoutId(): Int {
        return R.layout.fragment_appointment
    }

    /**
     * If both permissions are already granted, scans at once. Otherwise it shows a rationale
     * dialog and requests the permissions only after the positive button. A partial grant or a
     * denial shows the hint dialog instead of scanning.
     */
    fun getPermissions() {
        if (XXPermissions.isGranted(
                activity!!,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
        ) {
            hmsScan()
        } else {
            AlertDialog.Builder(activity!!)
                .setTitle("申请使用相机权限")
                .setMessage("用于添加设备、工位签到等，拒绝或取消将无法使用相关智能设备服务。")
                .setNegativeButton("取消") { dialog: DialogInterface, _: Int ->
                    toast("取消之后将无法使用改功能")
                    dialog.dismiss()
                }
                .setPositiveButton("确定") { _: DialogInterface, _: Int ->
                    XXPermissions.with(this)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .request(object : OnPermissionCallback {

                            override fun onGranted(permissions: MutableList<String>?, allGranted: Boolean) {
                                // allGranted is false when at least one of the two permissions was
                                // refused, so no scan is started.
                                if (!allGranted) {
                                    PermissionsHintDialogUtils.showPermissionsDialog(
                                        activity!!,
                                        PermissionsHintDialogUtils.SCAN_PERMISSION
                                    )
                                } else {
                                    hmsScan()
                                }
                            }

                            override fun onDenied(permissions: MutableList<String>?, doNotAskAgain: Boolean) {
                                super.onDenied(permissions, doNotAskAgain)
                                PermissionsHintDialogUtils.showPermissionsDialog(
                                    activity!!,
                                    PermissionsHintDialogUtils.SCAN_PERMISSION
                                )
                            }

                        })
                }.show().apply {
                    // show() returns the dialog, and its buttons can be fetched only once it is
                    // shown, so the text styles are applied here.
                    this.getButton(AlertDialog.BUTTON_POSITIVE).let {
                        it.setTextAppearance(
                            it.context,
                            R.style.dialog_btn
                        )
                    }
                    this.getButton(AlertDialog.BUTTON_NEGATIVE).let {
                        it.setTextAppearance(
                            it.context,
                            R.style.dialog_btn_negative
                        )
                    }
                }
        }
    }

    private fun hmsScan() {
        Logger.log("扫码，hmsScan")
        // Restricts recognition to QR codes and DataMatrix codes.
        val options = HmsScanAnalyzerOptions.Creator()
            .setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE, HmsScanBase.DATAMATRIX_SCAN_TYPE)
            .create()
        ScanUtil.startScan(activity, REQUEST_CODE_SCAN_ONE, options)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.log("onActivityResult:$requestCode,$resultCode,$data")
        // Cancelled scans or a missing Intent return here, before the request code is checked.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        if (requestCode == REQUEST_CODE_SCAN_ONE) {
            val obj: HmsScan? = data.getParcelableExtra(ScanUtil.RESULT)
            if (obj != null) {
                val getOriginalValue = obj.originalValue
                Logger.log("getOriginalValue:$getOriginalValue")
                // The result shadows the Intent parameter `data`. A null result means the content
                // could not be parsed and shows the invalid-code toast.
                val data = QrCodeDecoder.decode(getOriginalValue)
                if (data == null) {
                    toast(getString(R.string.invalid_qrcode))
                } else {
                    // Only the QRCODE_PLUS_SN type is accepted, matched by its enum name string.
                    if (data.type == ScanTypeEnum.QRCODE_PLUS_SN.name) {
                        // Example: a row with cubicle "A12" in a fragment for furniture "F1" signs
                        // in with a code carrying furniture_id "F1" and cubicle_no "A12". A code
                        // with cubicle_no "A13" shows the wrong-station toast instead.
                        if (mFurnitureId == data.furniture_id && mSelectSitNum == data.cubicle_no) {
                            //签到
                            mViewModel.requestSignIn(mWorkSpaceId.toString(), mSelectBookingId.toString())
                        } else {
                            toast("请在所预约工位处签到")
                        }
                    } else {
                        toast(getString(R.string.invalid_qrcode))
                    }
                }
            }
        }
    }

    override fun initView() {
        arguments?.run {
            mWorkSpaceId = this.getString("key_work_space_id")
            mFurnitureId = this.getString("key_furniture_id")
        }
        observeState(mViewModel)
        // Loads the first page. The member id is read from MMKV storage on every request.
        mViewModel.requestActiveRecords(mWorkSpaceId!!, decodeMMKV<String>("key_member_id"), page)
        mBinding.recyclerView.adapter = mAdapter
        mAdapter.apply {
            setEmptyView(R.layout.empty_furniture_manager)
            // Only taps on these child ids are dispatched to the listener below.
            addChildClickViewIds(
                R.id.tv_cancel,
                R.id.tv_sign_in,
                R.id.tv_sign_out
            )
            setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.tv_cancel -> {
                        SimpleDialogFragment("是否取消预约？", "确定", "暂不").apply {
                            setSimpleDialogListener(object : SimpleDialogFragment.SimpleDialogListener {
                                override fun onCancelClick() {
                                }

                                override fun onConfirmClick() {
                                    // position is captured when the row is tapped, but the booking
                                    // id is read from mAdapter.data only when the user confirms.
                                    mViewModel.requestCancelBook(mWorkSpaceId.toString(), mAdapter.data[position].booking_id)
                                }

                            })
                            show(this@UsingRecorderFragment.childFragmentManager, "simpleDialogFragmebt")
                        }
                    }
                    R.id.tv_sign_in -> {
                        mSelectSitNum = mAdapter.data[position].cubicle_no
                        mSelectBookingId = mAdapter.data[position].booking_id
                        // The row's fields are set before requesting permissions, so they are
                        // ready when the scan result comes back.
                        getPermissions()
                    }
                    R.id.tv_sign_out -> {
                        mViewModel.requestSignOut(mWorkSpaceId.toString(), mAdapter.data[position].booking_id)
                    }
                }
            }
            loadMoreModule.setOnLoadMoreListener {
                // Passes the current page, which the observer has already advanced past the last
                // loaded page.
                mViewModel.requestActiveRecords(mWorkSpaceId!!, decodeMMKV<String>("key_member_id"), page, false)
            }

        }
    }

    override fun initData() {
        mViewModel.activeRecords.observe(this) {
            // Inside run, this is the rows list while it is still the whole response, so it.page
            // and it.total_page come from the response.
            it.rows.run {
                // A response for page 0 replaces the list (first load or reload after an action);
                // any other page is appended.
                if (it.page == 0) {
                    mAdapter.setList(this)
                } else {
                    mAdapter.addData(this)
                }
                mAdapter.loadMoreModule.run {
                    // Compares against page before it is incremented, and parseInt throws if
                    // total_page is not numeric. Example: with total_page "1", the page-0 response
                    // gives 1 <= 0 false, so loading completes and page becomes 1. A later
                    // response gives 1 <= 1, which ends load-more.
                    if (Integer.parseInt(it.total_page) <= page) {
                        loadMoreEnd()
                    } else {
                        loadMoreComplete()
                    }
                }
                ++page
            }
        }
        // Sign-in resets and reloads like the others, but does not post to the activity's status
        // LiveData.
        mViewModel.signInResult.observe(this) {
            toast("签到成功")
            page = 0
            isBackNeedRefresh = true
            mViewModel.requestActiveRecords(mWorkSpaceId!!, decodeMMKV<String>("key_member_id"), page)
        }
        mViewModel.signOutResult.observe(this) {
            toast("签退成功")
            // Notifies observers of the activity-scoped StatusViewModel. postValue allows this
            // from any thread.
            mActivityViewModel.statusLiveData.postValue(true)
            page = 0
            isBackNeedRefresh = true
            mViewModel.requestActiveRecords(mWorkSpaceId!!, decodeMMKV<String>("key_member_id"), page)
        }
        // Same reset-and-reload sequence as sign-out, including the status post.
        mViewModel.cancelResult.observe(this) {
            toast("取消预约成功")
            mActivityViewModel.statusLiveData.postValue(true)
            page = 0
            isBackNeedRefresh = true
            mViewModel.requestActiveRecords(mWorkSpaceId!!, decodeMMKV<String>("key_member_id"), page)
        }
    }
}
