/*
 * Shows a station's name, group, latest booking with its status, and admin-only controls, and
 * hosts the state that the sibling click listeners read through its internal fields and launchers.
 * Screens launched through signInLauncher can ask for a home-page reload, and the manager screen
 * can return a replacement workspace. A timer repeats the home-page request every minute while the
 * screen is resumed. A scanned code for this furniture, or a seat number passed in the intent,
 * triggers a latest-record lookup whose answer opens either the appointment screen or the sign-in
 * screen.
 */
package com.valvotra.plus.ui.smart.station

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.base.ToastHelper
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.state.Loading
import com.valvotra.common.util2.decode
import com.valvotra.common.util2.kv
import com.valvotra.plus.R
import com.valvotra.plus.binding.PageDetailBinding
import com.valvotra.plus.model.BookingRecord
import com.valvotra.plus.model.FurnitureInfoData
import com.valvotra.plus.model.Group
import com.valvotra.plus.model.Member
import com.valvotra.plus.model.MemberInfoData
import com.valvotra.plus.model.WorkSpace
import com.valvotra.plus.model.enum_.ScanTypeEnum
import com.valvotra.plus.model.enum_.StationStatusEnum
import com.valvotra.plus.ui.group.SelectGroupActivity
import com.valvotra.plus.utils.DateUtils
import com.valvotra.plus.utils.PermissionDialog
import com.valvotra.plus.utils.QrCodeDecoder
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.ml.scan.HmsScanBase
import com.huawei.hms.hmsscankit.ScanUtil
import java.util.Timer
import java.util.TimerTask
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen for one smart station (furniture). The load chain is furniture info, then member info in
 * its group, then the workspace of the furniture, then home-page info, and each step's observer
 * starts the next.
 */
class StationActivity : BaseActivity() {
    /**
     * The first access inflates the layout and installs it as the content view; initView touches
     * it first through the status-bar setup.
     */
    internal val binding: PageDetailBinding by lazy {
        PageDetailBinding.inflate(layoutInflater).apply { setContentView(root) }
    }
    internal val viewModel: StationViewModel by viewModel()
    /**
     * furnitureId and productId come from the intent's device_id and product_id extras in
     * initView; later requests dereference both with !!.
     */
    internal var furnitureId: String? = null
    internal var productId: String? = null
    /**
     * Empty until the workspace answer arrives, so a pull-to-refresh or timer poll before then
     * sends an empty workspace id.
     */
    internal var workSpaceId = ""
    /**
     * Default title shown until furniture info arrives; it also seeds the rename dialog.
     */
    internal var furnitureName = "智能工位"
    /**
     * Seat number passed in by the launching intent. It is consumed once by the first
     * homePageInfo result with a group, then cleared.
     */
    private var sitNum: String? = null
    /**
     * Last seat number requested. It is forwarded to the appointment or sign-in screen when
     * latestRecord answers.
     */
    private var stationSitNum = ""
    /**
     * SignInClickListener does nothing when this is null.
     */
    internal var bookingId: String? = null
    /**
     * Set from member info and read by the home-page observer to decide whether the card container
     * may be shown.
     */
    private var isAdmin = false
    /**
     * Every group-gated listener checks this flag and falls back to selectGroup when it is false.
     */
    internal var hasGroup = false
    /**
     * Set only after a rename and reported back to the caller in finish.
     */
    internal var needRefresh = false
    /**
     * Passed to the manager screen and replaced by the workspace it returns.
     */
    internal var workSpace: WorkSpace? = null
    /**
     * Read from the timer thread so polling happens only while the screen is in the foreground.
     */
    private var isResumed = false
    private var timer: Timer? = null
    /**
     * Request code handed to the scanner and matched in onActivityResult.
     */
    private val scanRequestCode = 2

    //当前成员ID
    private val memberId: String get() = kv.decode<String>("key_member_id")

    /**
     * Shared by the sign-in and booking-record listeners and by the latest-record observer; only
     * RESULT_OK with the refresh flag set reloads home-page info.
     */
    internal val signInLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            RESULT_OK -> {
                result.data?.let {
                    val isRefresh = it.getBooleanExtra("key_is_need_refresh", false)
                    if (isRefresh) {
                        viewModel.requestStationHomePageInfo(workSpaceId, memberId)
                    }
                }
            }
        }
    }
    /**
     * On RESULT_OK with the refresh flag set, only the cached workspace is replaced; the screen is
     * not reloaded.
     */
    internal val stationManagerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            RESULT_OK -> {
                result.data?.let {
                    val isRefresh = it.getBooleanExtra("key_is_need_refresh", false)
                    if (isRefresh) {
                        workSpace = it.getParcelableExtra("key_work_space_info")
                    }
                }
            }
        }
    }
    /**
     * A successful group selection restarts the whole load chain from furniture info; any other
     * result leaves the screen as it is.
     */
    private val selectGroupLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            RESULT_OK -> {
                viewModel.requestFurnitureInfo(productId!!, furnitureId!!)
            }
        }
    }

    /**
     * The extras tell the selection screen that back is not allowed and that only admin groups may
     * be chosen; the result arrives in selectGroupLauncher.
     */
    internal fun selectGroup() {
        val intent = Intent(this, SelectGroupActivity::class.java)
        intent.putExtra("key_furniture_id", furnitureId)
        intent.putExtra("key_is_can_back", false)
        intent.putExtra("key_is_only_select_admin", true)
        selectGroupLauncher.launch(intent)
    }

    /**
     * Registers each observer once; initData calls this before the first request so no answer is
     * missed.
     */
    private fun observeViewModel() {
        viewModel.furnitureInfo.observe(this) { data: FurnitureInfoData ->
            data.furniture?.let {
                furnitureName = it.name
                binding.textOne.text = furnitureName
                val group: Group? = it.group
                // Without a group the chain stops here, so the loading dialog has to be dismissed
                // at this point.
                if (group == null) {
                    dismissLoading()
                    hasGroup = false
                    binding.textTwo.text = "共享至团队"
                    ToastHelper.toast(this, "未共享享到组织")
                } else {
                    hasGroup = true
                    // The group id is stored before the member request that depends on it.
                    kv.encode("KV_LOGIN_ORG_ID", group.group_id)
                    binding.textTwo.text = group.name
                    viewModel.requestMineInfoInGroup(group.group_id)
                }
            }
        }
        viewModel.memberInfo.observe(this) { data: MemberInfoData ->
            val member: Member = data.member
            // memberId reads key_member_id back from kv, so every home-page request after this
            // uses the member just stored.
            kv.encode("key_member_id", member.member_id)
            kv.encode("key_member_name", member.name)
            isAdmin = member.isAdmin()
            // Admins get the manager container and the rename icon, and the card container is
            // hidden; non-admins lose both admin controls.
            if (isAdmin) {
                binding.containerFour.visibility = View.VISIBLE
                binding.containerOne.visibility = View.GONE
                binding.imageOne.visibility = View.VISIBLE
            } else {
                binding.imageOne.visibility = View.GONE
                binding.containerFour.visibility = View.GONE
            }
            viewModel.requestWorkSpaceByFurnitureId(productId!!, furnitureId!!)
        }

        viewModel.workSpaceInfo.observe(this) { data ->
            workSpace = data.workspace
            workSpaceId = data.workspace.workspace_id
            viewModel.requestStationHomePageInfo(workSpaceId, memberId)
        }

        viewModel.homePageInfo.observe(this) {
            // The first element may be null, which is treated the same as having no recent
            // booking.
            val record: BookingRecord? = it.first?.booking
            if (record == null) {
                com.valvotra.common.util.Logger.a("无近期预约记录")
                binding.containerSix.visibility = View.VISIBLE
                binding.containerFive.visibility = View.GONE
            } else {
                bookingId = record.booking_id
                binding.containerSix.visibility = View.GONE
                binding.containerFive.visibility = View.VISIBLE

                binding.textThree.text = record.cubicle_no
                // Times arrive in seconds and are scaled to milliseconds, e.g. 1700000000 becomes
                // 1700000000000 before formatting.
                binding.textFour.text = DateUtils.formatTime(record.start_time.toLong() * 1000L, "yyyy年MM月dd日HH:mm")
                binding.textFive.text = DateUtils.formatTime(record.end_time.toLong() * 1000L, "yyyy年MM月dd日HH:mm")

                val status = record.status
                // Status strings are compared with enum names; a status outside these three keeps
                // the previous label text and background.
                if (status == StationStatusEnum.BOOKED.name) {
                    binding.textSeven.text = "未到预约时间"
                    binding.textSeven.setBackgroundResource(R.drawable.shape_18f6782d)
                } else if (status == StationStatusEnum.CHECKIN_WAITING.name) {
                    binding.textSeven.text = "可签到"
                    binding.textSeven.setBackgroundResource(R.drawable.shape_18b57c18)
                } else if (status == StationStatusEnum.INUSE.name) {
                    binding.textSeven.text = "使用中"
                    binding.textSeven.setBackgroundResource(R.drawable.shape_18007aff)
                }
            }
            //是否存在名片
            if (!isAdmin) {
                // Only non-admins are checked because the member observer already hid the card
                // container for admins.
                if (it.second.cubicle == null) {
                    binding.containerOne.visibility = View.GONE
                } else {
                    binding.containerOne.visibility = View.VISIBLE
                }
            }

            // Also stops the pull-to-refresh spinner through the override below.
            dismissLoading()

            // 已加入团队时按传入的工位号发起预约，否则先选择团队
            if (hasGroup) {
                if (!sitNum.isNullOrBlank()) {
                    stationSitNum = sitNum.toString()
                    requestBookingStationFor(stationSitNum)
                    sitNum = null
                }
            } else {
                // Any home-page answer while hasGroup is false, including pull-to-refresh and
                // timer polls, opens group selection again.
                selectGroup()
            }
        }

        viewModel.latestRecord.observe(this) {
            // No booking sends the user to make an appointment for the requested seat; an existing
            // booking opens sign-in through signInLauncher so its refresh flag reloads this
            // screen.
            val bookingRecord = it.booking
            if (bookingRecord == null) {
                val intent = Intent(this, StationAppointmentActivity::class.java)
                intent.putExtra("key_station_sit_num", stationSitNum)
                intent.putExtra("key_work_space_id", workSpaceId)
                startActivity(intent)
            } else {
                val intent = Intent(this, SignInOrOutActivity::class.java)
                intent.putExtra("key_booking_id", bookingRecord.booking_id)
                intent.putExtra("key_work_space_id", workSpaceId)
                intent.putExtra("key_station_sit_num", stationSitNum)
                signInLauncher.launch(intent)
            }
        }
    }

    /**
     * The seat number is passed explicitly, but the answer is routed using stationSitNum, so
     * callers set that field first.
     */
    private fun requestBookingStationFor(sitNum: String) {
        viewModel.requestStationLatestRecord(
            workSpaceId,
            memberId, sitNum
        )
    }

    override fun getLayoutId(): Int = R.layout.activity_station

    /**
     * The loading dialog and the pull-to-refresh spinner are both cleared through this single
     * call.
     */
    override fun dismissLoading() {
        super.dismissLoading()
        binding.refreshLayout.isRefreshing = false
    }

    override fun initData() {
        // initView has finished the screen when the furniture id is missing.
        if (furnitureId == null) return
        observeViewModel()
        // Starts the load chain; the chained observers issue every later request.
        viewModel.requestFurnitureInfo(productId!!, furnitureId!!)

        //轮询
        val delay = 60 * 1000L
        // The first run is after one minute and then every minute on the Timer's own background
        // thread, and each run requests home-page info only when isResumed is true.
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    if (isResumed) {
                        viewModel.requestStationHomePageInfo(workSpaceId, memberId)
                    }
                }
            }, delay, delay)
        }
    }

    /** Closing (the close button or back) reports to the home tab whether the furniture changed here. */
    override fun finish() {
        // The result is set before super.finish so the caller receives it.
        setResult(RESULT_OK, Intent().putExtra("key_is_need_refresh", needRefresh))
        super.finish()
    }

    /**
     * Reads the launch extras, finishes when the furniture id is missing, shows a cancelable
     * loading dialog, and attaches every click listener with an 800 ms debounce window.
     */
    override fun initView() {
        ImmersionBar.with(this).apply {
            transparentBar()
            statusBarView(binding.dividerMain)
            autoStatusBarDarkModeEnable(true, 0.2f)
            autoNavigationBarDarkModeEnable(true, 0.2f)
            init()
        }
        observeState(viewModel)
        // Only the furniture id is checked; productId may still be null here.
        furnitureId = intent.getStringExtra("device_id")
        productId = intent.getStringExtra("product_id")
        sitNum = intent.getStringExtra("key_station_sit_num")
        if (furnitureId == null) {
            finish()
            return
        }
        showLoading(Loading(cancelable = true))

        binding.imageOne.setOnClickListener(EditNameClickListener(binding.imageOne, 800L, this))

        binding.imageTwo.setOnClickListener(CloseClickListener(binding.imageTwo, 800L, this))

        // A pull refresh reloads only home-page info, not the furniture, member or workspace
        // answers.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.requestStationHomePageInfo(workSpaceId, memberId)
        }

        binding.buttonOne.setOnClickListener(SignInClickListener(binding.buttonOne, 800L, this))

        binding.buttonTwo.setOnClickListener(
            AppointmentRecordClickListener(
                binding.buttonTwo,
                800L, this
            )
        )
        binding.containerThree.setOnClickListener(
            StationAppointmentClickListener(
                binding.containerThree,
                800L, this
            )
        )
        binding.containerFour.setOnClickListener(
            StationManagerClickListener(
                binding.containerFour,
                800L, this
            )
        )
        //扫一扫
        binding.containerTwo.setOnClickListener(
            ScanClickListener(
                binding.containerTwo,
                800L, this
            )
        )
        binding.imageSix.setOnClickListener(
            StationInfoClickListener(
                binding.imageSix,
                800L, this
            )
        )

        binding.textTwo.setOnClickListener(
            StatusTextClickListener(
                binding.textTwo,
                800L, this
            )
        )
        binding.containerOne.setOnClickListener(MyCardClickListener(binding.containerOne, 800L, this))
    }

    /**
     * When storage and camera access are both already granted the scanner opens at once; otherwise
     * an explanation dialog comes first, and only its positive button asks for the permissions.
     */
    fun startScanPermissionCheck() {
        if (XXPermissions.isGranted(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
        ) {
            startScanPage()
        } else {
            val dialog = AlertDialog.Builder(this)
                .setTitle("申请使用相机权限")
                .setMessage("用于添加设备、工位签到等，拒绝或取消将无法使用相关智能设备服务。")
                .setNegativeButton("取消") { dialogInterface, _ ->
                    ToastHelper.toast(this, "取消之后将无法使用改功能")
                    dialogInterface.dismiss()
                }
                .setPositiveButton("确定") { _, _ ->
                    XXPermissions.with(this)
                        .permission(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                        )
                        .request(object : OnPermissionCallback {
                            override fun onGranted(
                                permissions: MutableList<String>?,
                                all: Boolean
                            ) {
                                // A partial grant leaves all false, so the user is directed to
                                // settings rather than to the scanner.
                                if (all) {
                                    startScanPage()
                                } else {
                                    PermissionDialog.showPermissionDialog(
                                        this@StationActivity,
                                        "需要获得相机和存储权限，以正常使用扫一扫、拍照等功能；设置路径：设置→应用→示例应用→权限→相机/存储"
                                    )
                                }
                            }

                            override fun onDenied(
                                permissions: MutableList<String>?,
                                never: Boolean
                            ) {
                                // A denial, including a permanent one, shows the same settings
                                // guidance as a partial grant.
                                super.onDenied(permissions, never)
                                PermissionDialog.showPermissionDialog(
                                    this@StationActivity,
                                    "需要获得相机和存储权限，以正常使用扫一扫、拍照等功能；设置路径：设置→应用→示例应用→权限→相机/存储"
                                )
                            }
                        })
                }
                .create()
            dialog.show()
            // The dialog's buttons exist only after show, so styling them has to follow it.
            val positiveButton: Button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            positiveButton.setTextAppearance(positiveButton.context, R.style.DialogBtnOKTheme)
            val negativeButton: Button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            negativeButton.setTextAppearance(negativeButton.context, R.style.DialogBtnCancelTheme)
        }
    }

    private fun startScanPage() {
        com.valvotra.common.util.Logger.a("扫码，hmsScan")
        // Scanning is limited to QR and DataMatrix codes; the result returns to onActivityResult
        // under scanRequestCode.
        val options = HmsScanAnalyzerOptions.Creator()
            .setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE, HmsScanBase.DATAMATRIX_SCAN_TYPE)
            .create()

        ScanUtil.startScan(
            this,
            scanRequestCode, options
        )
    }

    /**
     * Handles only successful scans: a code that fails to decode, or lacks a furniture or product
     * id, gives an error toast, and a decoded code of another type is ignored without feedback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        com.valvotra.common.util.Logger.a("onActivityResult:$requestCode,$resultCode,$data")
        if (resultCode == RESULT_OK) {
            if (data != null && requestCode == scanRequestCode) {
                val obj = data.getParcelableExtra<HmsScan>("SCAN_RESULT")
                if (obj != null) {
                    val originalValue = obj.originalValue
                    com.valvotra.common.util.Logger.a("getOriginalValue:$originalValue")
                    val decodeQrCodeData = QrCodeDecoder.decode(originalValue)
                    if (decodeQrCodeData == null) {
                        ToastHelper.toast(this, getString(R.string.qr_code_decode_error))
                        return
                    }
                    if (decodeQrCodeData.furniture_id.isNullOrBlank()) {
                        ToastHelper.toast(this, getString(R.string.qr_code_decode_error))
                        return
                    }
                    if (decodeQrCodeData.product_id.isNullOrBlank()) {
                        ToastHelper.toast(this, getString(R.string.qr_code_decode_error))
                        return
                    }
                    if (decodeQrCodeData.type == ScanTypeEnum.QRCODE_PLUS_SN.name) {
                        // A seat code for a different furniture is refused so bookings stay on
                        // this station.
                        if (furnitureId != decodeQrCodeData.furniture_id) {
                            ToastHelper.toast(this, "无权限使用该设备")
                            return
                        }
                        // A null cubicle_no becomes the text "null" through toString.
                        stationSitNum = decodeQrCodeData.cubicle_no.toString()
                        requestBookingStationFor(stationSitNum)
                        return
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancelling stops any further polls after the screen is destroyed.
        timer?.cancel()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Reloads with the ids already stored; the new intent's extras are not read.
        viewModel.requestFurnitureInfo(productId!!, furnitureId!!)
    }

    override fun onPause() {
        super.onPause()
        // From here on, timer runs skip the home-page request until onResume sets the flag again.
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }
}
