/*
 * Shows one workstation booking and lets the user sign in, sign out or cancel it. initView reads
 * the workspace, booking and furniture ids from the launching intent, asks StationViewModel for
 * the booking detail and wires the buttons. initData observes the view model: the detail feeds
 * bindBookingInfo, and each successful cancel, sign-in or sign-out returns RESULT_OK with a
 * refresh flag and closes the screen. bindBookingInfo sets isSignIn, cubicleNo and bookingStatus,
 * which the button click and the scan result read, and starts a one-second timer that runs a clock
 * and moves the screen between states as time passes. When the intent has no seat number, sign-in
 * goes through camera permission, a QR or Data Matrix scan and a match against the booked cubicle.
 */
package com.valvotra.plus.ui.smart.station

import android.content.Intent
import android.graphics.Typeface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.mvvm.observeState
import com.valvotra.plus.R
import com.valvotra.plus.binding.InfoPageBinding
import com.valvotra.plus.ext.click
import com.valvotra.plus.model.BookingRecordInfoData
import com.valvotra.plus.model.enum_.ScanTypeEnum
import com.valvotra.plus.model.enum_.StationStatusEnum
import com.valvotra.plus.utils.DateUtils
import com.valvotra.plus.utils.PermissionDialog
import com.valvotra.plus.utils.QrCodeDecoder
import com.valvotra.plus.view.dialog.SimpleDialogFragment
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.valvotra.common.util.Logger
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

/**
 * 工位-签到签退
 */
class SignInOrOutActivity : BaseActivity(){
    /**
     * Resolved through Koin on first access, which happens in initView or initData once the
     * activity exists.
     */
    private val viewModel by lazy {
        getViewModel<StationViewModel>()
    }

    /**
     * Passed to ScanUtil.startScan and matched again in onActivityResult to recognise the scan
     * result.
     */
    private val scanRequestCode = 100
    private var workSpaceId: String? = null
    private var bookingId: String? = null
    private var furnitureId: String? = null
    /**
     * Created in bindBookingInfo and cancelled in onDestroy.
     */
    private var timer: Timer? = null
    /**
     * Flipped on every timer tick so noteText blinks between visible and invisible.
     */
    private var colonVisible = true
    /**
     * Empty until the booking detail arrives; it is compared with the scanned cubicle number and
     * passed to the appointment screen.
     */
    private var cubicleNo = ""
    /**
     * Overwritten from the detail before the timer starts; each tick reads it to choose which time
     * limits apply.
     */
    private var bookingStatus = StationStatusEnum.BOOKED.name

    /**
     * True makes the action button request sign-in and false makes it request sign-out; set by
     * bindBookingInfo and by the timer.
     */
    private var isSignIn = true

    /**
     * Inflating also calls setContentView, so the first access to binding in initView installs
     * this layout.
     */
    private val binding by lazy {
        InfoPageBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sign_in_or_out
    }

    /**
     * All three result observers end the same way, so the caller can read key_is_need_refresh and
     * reload its list.
     */
    override fun initData() {
        viewModel.bookingDetail.observe(this){
            bindBookingInfo(it)
        }
        viewModel.cancelResult.observe(this){
            toast("取消成功")
            val intent = Intent()
            intent.putExtra("key_is_need_refresh", true)
            setResult(RESULT_OK, intent)
            finish()
        }
        viewModel.signInResult.observe(this){
            toast("签到成功")
            val intent = Intent()
            intent.putExtra("key_is_need_refresh", true)
            setResult(RESULT_OK, intent)
            finish()
        }
        viewModel.signOutResult.observe(this){
            toast("签退成功")
            val intent = Intent()
            intent.putExtra("key_is_need_refresh", true)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(binding.toolbar)
            .statusBarDarkFont(false, 0.2f)
            .init()

        observeState(viewModel)
        binding.toolbar.setNavigationOnClickListener { finish() }
        workSpaceId = intent.getStringExtra("key_work_space_id")
        bookingId = intent.getStringExtra("key_booking_id")
        furnitureId = intent.getStringExtra("key_furniture_id")
        // Without a booking id nothing can be loaded; the return keeps the detail request and the
        // listeners from being set up.
        if(bookingId == null) {
            finish()
            return
        }
        // The answer comes back through the bookingDetail observer registered in initData.
        viewModel.requestBookingDetail(workSpaceId!!, bookingId!!)

        // The same LED font is used for the hour, minute and separator texts that the timer
        // updates.
        val typeface = Typeface.createFromAsset(assets, "fonts/FX-LED.TTF")
        binding.valueText.typeface = typeface
        binding.labelText.typeface = typeface
        binding.noteText.typeface = typeface

        // With no seat number in the intent, sign-in needs a scan that onActivityResult verifies;
        // with one, sign-in is requested directly.
        binding.actionButton.click {
            if(isSignIn) {
                if(intent.getStringExtra("key_station_sit_num") == null){
                    requestScanPermission()
                }else {
                    viewModel.requestSignIn(workSpaceId!!, bookingId!!)
                }
            }else{
                viewModel.requestSignOut(workSpaceId!!, bookingId!!)
            }
        }
        // Only the confirm button of the dialog sends the cancel request; its result is handled by
        // the cancelResult observer.
        binding.cancelText.click {
            val dialog = SimpleDialogFragment("是否取消预约？", "确定", "暂不")
            dialog.setSimpleDialogListener(object: SimpleDialogFragment.SimpleDialogListener {
                override fun onConfirmClick() {
                    viewModel.requestCancelBook(workSpaceId!!, bookingId!!)
                }
                override fun onCancelClick() {

                }
            })
            dialog.show(supportFragmentManager, "simpleDialogFragme" +
                    "bt")
        }
        // cubicleNo is still empty if this is tapped before the detail has loaded.
        binding.timeText.click {
            val intent = Intent(this, StationAppointmentActivity::class.java)
            intent.putExtra("key_work_space_id", workSpaceId)
            intent.putExtra("key_station_sit_num", cubicleNo)
            startActivity(intent)
        }
    }

    //请求扫码
    fun requestScanPermission(){
        // The scanner opens only when both storage and camera are already granted; otherwise an
        // explaining dialog comes first, and permissions are requested only from its positive
        // button.
        if(XXPermissions.isGranted(this, Permission.READ_EXTERNAL_STORAGE, Permission.CAMERA)) {
            startHmsScan()
        }else {
            AlertDialog.Builder(this)
                .setTitle("申请使用相机权限")
                .setMessage("用于添加设备、工位签到等，拒绝或取消将无法使用相关智能设备服务。")
                .setNegativeButton("取消"){ dialog, _ ->
                    toast("取消之后将无法使用改功能")
                    dialog.dismiss()
                }
                .setPositiveButton("确定"){ _, _ ->
                    XXPermissions.with(this)
                        .permission(Permission.READ_EXTERNAL_STORAGE, Permission.CAMERA)
                        .request(object: OnPermissionCallback {
                            override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                                // all is true only when every requested permission was granted; a
                                // partial grant shows the settings hint instead of scanning.
                                if(all) {
                                    startHmsScan()
                                }else{
                                    PermissionDialog.showPermissionDialog(this@SignInOrOutActivity, "需要获得相机和存储权限，以正常使用扫一扫、拍照等功能；设置路径：设置→应用→得力普乐士→权限→相机/存储")
                                }
                            }
                            override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                                super.onDenied(permissions, never)
                                PermissionDialog.showPermissionDialog(this@SignInOrOutActivity, "需要获得相机和存储权限，以正常使用扫一扫、拍照等功能；设置路径：设置→应用→得力普乐士→权限→相机/存储")
                            }
                        })
                }
                .create()
                .apply{
                    // show() must come before getButton, because AlertDialog creates its buttons
                    // only when it is shown.
                    show()
                    getButton(AlertDialog.BUTTON_POSITIVE).run {
                        setTextAppearance(context, R.style.Theme_Plus_TextButton_Primary)
                    }
                    getButton(AlertDialog.BUTTON_NEGATIVE).run {
                        setTextAppearance(context, R.style.Theme_Plus_TextButton_Sub)
                    }
                }
        }
    }
    /**
     * 打开扫码
     */
    private fun startHmsScan() {
        Logger.log("扫码，hmsScan")
        // Limits recognition to QR and Data Matrix codes.
        val options = HmsScanAnalyzerOptions.Creator()
            .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE)
            .create()
        // The scanner's answer arrives in onActivityResult under scanRequestCode.
        ScanUtil.startScan(this, scanRequestCode, options)
    }

    /**
     * Does nothing when the detail has no booking, leaving the screen unfilled and no timer
     * running.
     */
    private fun bindBookingInfo(detail: BookingRecordInfoData){
        detail.booking?.run {
            this@SignInOrOutActivity.cubicleNo = cubicle_no
            this@SignInOrOutActivity.bookingStatus = status
            // A booking that is only BOOKED shows a disabled sign-in button; the timer enables it
            // once the sign-in window opens.
            if(status == StationStatusEnum.BOOKED.name) {
                isSignIn = true
                binding.timeText.visibility = View.VISIBLE
                binding.cancelText.visibility = View.VISIBLE
                binding.subtitleText.text = "签到"
                binding.actionButton.run {
                    text = "签到"
                    isEnabled = false
                }
            }else if(status == StationStatusEnum.CHECKIN_WAITING.name) {
                isSignIn = true
                binding.timeText.visibility = View.VISIBLE
                binding.cancelText.visibility = View.VISIBLE
                binding.subtitleText.text = "签到"
                binding.actionButton.run {
                    text = "签到"
                    isEnabled = true
                }
            }else if(status == StationStatusEnum.INUSE.name) {
                binding.timeText.visibility = View.VISIBLE
                binding.cancelText.visibility = View.GONE
                isSignIn = false
                binding.subtitleText.text = "签退"
                binding.actionButton.run {
                    text = "签退"
                    isEnabled = true
                }
            }else {
                binding.subtitleText.text = "已结束"
                binding.timeText.visibility = View.INVISIBLE
                binding.cancelText.visibility = View.GONE
                binding.actionButton.visibility = View.INVISIBLE
            }
            // Ticks every 1000 ms starting at once; Timer runs on its own thread, so all view
            // changes go through runOnUiThread.
            timer = Timer(false)
            timer?.schedule(object: TimerTask() {
                override fun run() {
                    runOnUiThread {
                        // Hour and minute come from a fresh Calendar each tick and are padded to
                        // two digits, for example 9 becomes "09".
                        binding.valueText.text = Calendar.getInstance().get(Calendar.HOUR_OF_DAY).toString().padWithLeadingZero()
                        binding.labelText.text = Calendar.getInstance().get(Calendar.MINUTE).toString().padWithLeadingZero()
                        binding.noteText.visibility = if(colonVisible) View.VISIBLE else View.INVISIBLE
                        colonVisible = !colonVisible
                        // start_time is in seconds. With start_time 3600, the booking ends at
                        // 3,600,000 + 600,000 = 4,200,000 ms and sign-in is enabled from 3,600,000
                        // − 1,800,000 = 1,800,000 ms, that is 30 minutes before to 10 minutes
                        // after the start.
                        if(bookingStatus == StationStatusEnum.BOOKED.name) {
                            if(System.currentTimeMillis() >= start_time.toLong() * 1000 + 10 * 60 * 1000) {
                                binding.subtitleText.text = "已结束"
                                binding.timeText.visibility = View.INVISIBLE
                                binding.cancelText.visibility = View.GONE
                                binding.actionButton.visibility = View.INVISIBLE
                            }else if(System.currentTimeMillis() >= start_time.toLong() * 1000 - 30 * 60 * 1000) {
                                isSignIn = true
                                binding.actionButton.isEnabled = true
                            }
                        } else if(bookingStatus == StationStatusEnum.INUSE.name) {
                            // An in-use booking is shown as finished once the clock passes
                            // end_time, also given in seconds.
                            if(System.currentTimeMillis() >= end_time.toLong() * 1000) {
                                binding.subtitleText.text = "已结束"
                                binding.timeText.visibility = View.INVISIBLE
                                binding.cancelText.visibility = View.GONE
                                binding.actionButton.visibility = View.INVISIBLE
                            }
                        }
                    }
                }
            }, 0, 1000)

            // Both timestamps are seconds, multiplied by 1000 for millisecond formatting.
            binding.statusText.text = "姓名：${booker.name}"
            binding.descText.text = "预约工位号：${cubicle_no}"
            binding.footerText.text = DateUtils.format(start_time.toLong() * 1000, "yyyy年MM月dd日HH:mm")
            binding.hintText.text = DateUtils.format(end_time.toLong() * 1000, "yyyy年MM月dd日HH:mm")
        }
    }

    /**
     * Pads only one-character strings; "12" and longer strings are returned unchanged.
     */
    private fun String.padWithLeadingZero(): String {
        return if (this.length == 1) {
            "0" + this
        } else {
            this
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.log("onActivityResult:$requestCode,$resultCode,$data")
        // A scan counts only with RESULT_OK, non-null data, the scan request code and an HmsScan
        // under ScanUtil.RESULT.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == scanRequestCode) {
                val obj = data.getParcelableExtra<HmsScan>(ScanUtil.RESULT)
                if(obj != null){
                    val originalValue = obj.originalValue
                    Logger.log("getOriginalValue:$originalValue")
                    // A null result from the decoder, or any type other than QRCODE_PLUS_SN, is
                    // rejected with the same error toast.
                    val info = QrCodeDecoder.decode(originalValue)
                    if(info == null) {
                        toast(getString(R.string.scan_error_code))
                    }else if(info.type == ScanTypeEnum.QRCODE_PLUS_SN.name){
                        // The scanned furniture id and cubicle number must both equal this
                        // booking's values, so scanning another desk cannot sign in here.
                        if(furnitureId == info.furniture_id && cubicleNo == info.cubicle_no) {
                            viewModel.requestSignIn(workSpaceId.toString(), bookingId.toString())
                        }else {
                            toast("请在所预约工位处签到")
                        }
                    }else{
                        toast(getString(R.string.scan_error_code))
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Stopping the timer first keeps further ticks from updating views of a destroyed
        // activity.
        timer?.cancel()
        super.onDestroy()
    }
}
