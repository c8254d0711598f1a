/*
 * Lets a member book a workspace seat for a chosen start and end time, and lists that seat's
 * existing bookings page by page. initView reads the workspace and seat extras from the intent,
 * wires the toolbar, both time pickers and the confirm button, and asks the view model for the
 * first page of records. initData sends the view model's booking and record results to
 * onBookingInfoLoaded and onRecordsLoaded. The time labels and the confirm button share startTime,
 * endTime and their two selected flags. pageIndex is shared by the record callback and the
 * load-more request, so each page request uses the index left by the previous result.
 */
package com.valvotra.plus.ui.smart.station

import android.view.View
import android.widget.Checkable
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.base.ToastHelper
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.util2.getStore
import com.valvotra.plus.R
import com.valvotra.plus.binding.BookingRecordBinding
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.model.BookingRecord
import com.valvotra.plus.model.BookingRecordInfoData
import com.valvotra.plus.model.ListPageData
import com.valvotra.plus.utils.DateUtils
import com.valvotra.plus.view.dialog.StartTimeSelectionDialogFragment
import com.gyf.immersionbar.ImmersionBar

class StationAppointmentActivity : BaseActivity() {

    /**
     * Seat number from the intent. When it is null, the screen shows the generic online booking
     * title, hides the seat content and sends no first record request.
     */
    private var stationSitNum: String? = null
    /**
     * Required: initView finishes the activity when this is null or empty, before any listener or
     * request is set up.
     */
    private var workSpaceId: String? = null
    /**
     * Set once a start time is picked, and the end-time picker refuses to open until then.
     */
    private var startTimeSelected = false
    /**
     * Never reset, so a start time picked again later is still checked against the earlier end
     * time when confirming.
     */
    private var endTimeSelected = false
    /**
     * Index of the next page to request. onRecordsLoaded compares it with total_page before
     * incrementing it, so it counts the record results received so far.
     */
    private var pageIndex: Int = 0
    /**
     * Booking start in epoch seconds (the parsed milliseconds divided by 1000), sent as
     * start_time.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0

    /**
     * The first access inflates the layout and calls setContentView with its root. Any view access
     * therefore also installs the content view.
     */
    private val binding by lazy(BindingInflaterLambda(this))
    /**
     * Resolved through Koin on first use and tied to this activity, with no qualifier and no
     * parameters.
     */
    private val viewModel by lazy(ViewModelProviderLambda(this, null, null))
    /**
     * Starts empty. Rows arrive through setList or addData in onRecordsLoaded.
     */
    private val recordAdapter: StationRecordAdapter by lazy { StationRecordAdapter(mutableListOf()) }

    override fun getLayoutId(): Int {
        return R.layout.activity_station_appointment
    }

    /**
     * Left-pads a one-character string with a single zero, so "7" becomes "07". "12" and the empty
     * string pass through unchanged.
     */
    private fun formatTwoDigits(string: String): String {
        var time = string
        if (time.length == 1) time = "0$time"
        return time
    }

    /**
     * When the result carries a booking, this screen hands it to AppointmentDoneActivity and
     * closes itself. A null booking leaves the form open.
     */
    private fun onBookingInfoLoaded(data: BookingRecordInfoData) {
        val booking: BookingRecord? = data.booking
        if (booking != null) {
            AppointmentDoneActivity.start(this, booking)
            finish()
        }
    }

    /**
     * Updates the count line and the list from one page of records, then tells the load-more
     * footer whether another page may follow.
     */
    private fun onRecordsLoaded(data: ListPageData<BookingRecord>) {
        // total is compared as text, so only the exact string "0" hides the body. Any other value
        // shows the body with the count in the notice text.
        if (data.total != "0") {
            binding.bodyLayout.visibility = View.VISIBLE
            binding.noticeText.text = "（${data.total}条）"
        } else {
            binding.bodyLayout.visibility = View.GONE
        }
        val list = data.rows
        // The server's page value, not pageIndex, decides between replacing and appending. Page 0
        // replaces the whole list, and any other page appends to it.
        if (data.page == 0) {
            recordAdapter.setList(list)
        } else {
            recordAdapter.addData(list)
        }
        val loadMoreModule: BaseLoadMoreModule = recordAdapter.loadMoreModule
        // pageIndex is checked before the increment. With total_page "3", the results handled at
        // pageIndex 0, 1 and 2 keep load-more open, and the one handled at 3 ends it.
        if (data.total_page.toInt() > pageIndex) {
            loadMoreModule.loadMoreComplete()
        } else {
            loadMoreModule.loadMoreEnd()
        }
        pageIndex++
    }

    /**
     * Routes each view model result to its handler, with this activity as the lifecycle owner of
     * both observers.
     */
    override fun initData() {
        viewModel.bookingResult
            .observe(this) { data ->
                onBookingInfoLoaded(data)
            }
        viewModel.allRecords
            .observe(this) { data ->
                onRecordsLoaded(data)
            }
    }

    override fun initView() {
        // Uses the toolbar as the status bar view and asks for light status bar text.
        ImmersionBar.with(this)
            .statusBarView(binding.toolbar)
            .statusBarDarkFont(false, 0.2f)
            .init()
        binding.toolbar.setNavigationOnClickListener { onBackClicked(it) }
        observeState(this, viewModel)
        stationSitNum = intent.getStringExtra("key_station_sit_num")
        workSpaceId = intent.getStringExtra("key_work_space_id")
        // Without a workspace id, nothing below runs: no adapter, no listeners and no request. The
        // later !! uses depend on this early return.
        if (workSpaceId.isNullOrEmpty()) {
            finish()
            return
        }
        binding.recyclerView.adapter = recordAdapter
        // loadNextPage reads pageIndex as onRecordsLoaded left it, so the footer asks for the
        // index after the last result handled.
        recordAdapter.loadMoreModule.setOnLoadMoreListener { loadNextPage() }
        // Only a non-null seat number shows the seat content and fetches records at pageIndex 0.
        // Otherwise the list stays empty.
        if (null == stationSitNum) {
            binding.toolbarTitle.text = "在线预约"
            binding.contentGroup.visibility = View.GONE
        } else {
            binding.toolbarTitle.text = "工位预约"
            binding.contentGroup.visibility = View.VISIBLE
            binding.labelThree.text = "工位号：$stationSitNum"
            viewModel.requestStationAllRecords(workSpaceId.toString(), stationSitNum.toString(), true, pageIndex, false)
        }
        binding.subtitleText.text = "姓名：${"key_member_name".getStore<String>()}"
        // Each listener ignores clicks repeated within 800 ms, unless the view is checkable
        val labelFour = binding.labelFour
        labelFour.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - labelFour.getTagLong() > 800L || labelFour is Checkable) {
                    labelFour.setTagLong(currentTimeMillis)
                    // Each accepted click builds a new dialog, and the values picked in it update
                    // this label and startTime.
                    val startTimeSelectionDialogFragment =
                        StartTimeSelectionDialogFragment("开始时间")
                    startTimeSelectionDialogFragment.setStartTimeSelectResultListener(object :
                        StartTimeSelectionDialogFragment.AppointmentResultListener {
                        override fun onAppointmentSelected(
                            year: String,
                            month: String,
                            day: String,
                            hour: String,
                            minute: String,
                            week: String
                        ) {
                            startTimeSelected = true
                            val p = binding.labelFour
                            // The month is shown unpadded, while the day, hour and minute are
                            // padded. For example, month "3", day "7", hour "9" and minute "5"
                            // give "3月07日 09:05".
                            p.text =
                                "${month}月${formatTwoDigits(day)}日 ${formatTwoDigits(hour)}:${
                                    formatTwoDigits(minute)
                                }"
                            p.setTextColor(ContextCompat.getColor(this@StationAppointmentActivity, R.color.white))
                            // Builds "year-MM-dd HH:mm:00" from two-digit fields and parses it
                            // with DateUtils.getDateFormat(). Dividing by 1000 then keeps whole
                            // seconds.
                            startTime = DateUtils.parseDate(
                                DateUtils.getDateFormat(),
                                "$year-${formatTwoDigits(month)}-${formatTwoDigits(day)} ${
                                    formatTwoDigits(hour)
                                }:${formatTwoDigits(minute)}:00"
                            ).time / 1000
                        }
                    })
                    // Both time pickers are shown under this same fragment tag.
                    startTimeSelectionDialogFragment.show(
                        this@StationAppointmentActivity.supportFragmentManager,
                        "startTimeSelectionDialogFragment"
                    )
                }
            }
        })
        val titleText = binding.titleText
        titleText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - titleText.getTagLong() > 800L || titleText is Checkable) {
                    titleText.setTagLong(currentTimeMillis)
                    // The end picker opens only after a start time has been chosen. Its dialog
                    // gets true as a second argument, and its result fills titleText and endTime
                    // the same way the start picker fills its own label and startTime.
                    if (startTimeSelected) {
                        val startTimeSelectionDialogFragment =
                            StartTimeSelectionDialogFragment("结束时间", true)
                        startTimeSelectionDialogFragment.setStartTimeSelectResultListener(
                            object : StartTimeSelectionDialogFragment.AppointmentResultListener {
                                override fun onAppointmentSelected(
                                    year: String,
                                    month: String,
                                    day: String,
                                    hour: String,
                                    minute: String,
                                    week: String
                                ) {
                                    endTimeSelected = true;
                                    val p = binding.titleText
                                    p.text =
                                        "${month}月${formatTwoDigits(day)}日 ${formatTwoDigits(hour)}:${
                                            formatTwoDigits(minute)
                                        }"
                                    p.setTextColor(ContextCompat.getColor(this@StationAppointmentActivity, R.color.white))
                                    // Uses the same seconds conversion as startTime, so the two
                                    // values can be compared directly on confirm.
                                    endTime = DateUtils.parseDate(
                                        DateUtils.getDateFormat(),
                                        "$year-${formatTwoDigits(month)}-${formatTwoDigits(day)} ${
                                            formatTwoDigits(hour)
                                        }:${formatTwoDigits(minute)}:00"
                                    ).time / 1000
                                }
                            })
                        startTimeSelectionDialogFragment.show(
                            this@StationAppointmentActivity.supportFragmentManager,
                            "startTimeSelectionDialogFragment"
                        )
                    } else {
                        ToastHelper.showToast(this@StationAppointmentActivity, "请先设置开始时间")
                    }
                }
            }
        })
        val confirmText = binding.confirmText
        confirmText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - confirmText.getTagLong() > 800L || confirmText is Checkable) {
                    confirmText.setTagLong(currentTimeMillis)
                    // Both times must have been picked at least once. Picking the start again on
                    // its own leaves endTimeSelected true.
                    if (!startTimeSelected || !endTimeSelected) {
                        ToastHelper.showToast(this@StationAppointmentActivity, "请设置预约时间")
                    } else {
                        // Equal times are rejected as well. Because both times end in :00, the
                        // shortest accepted span is one minute.
                        if (endTime <= startTime) {
                            ToastHelper.showToast(this@StationAppointmentActivity, "请输入正确的预约时间")
                        } else {
                            // The request body carries both times in seconds and the stored member
                            // id as booker_id.
                            val params: MutableMap<String, Any> = HashMap(3)
                            params["start_time"] = startTime
                            params["end_time"] = endTime
                            params["booker_id"] = "key_member_id".getStore<String>()
                            // A blank or null seat number books by workspace alone through
                            // requestBookingStation. A non-blank one books that seat through
                            // requestBookingSpecialStation.
                            if (stationSitNum.isNullOrBlank()) {
                                // workSpaceId is non-null here, because initView returns before
                                // wiring this listener when it is null or empty.
                                viewModel.requestBookingStation(workSpaceId!!, params)
                            } else {
                                viewModel.requestBookingSpecialStation(
                                    workSpaceId!!,
                                    stationSitNum!!,
                                    params
                                )
                            }
                        }
                    }
                }
            }
        })
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * Requests the records page at the current pageIndex with the same seat and flags as the first
     * request. onRecordsLoaded advances the index when the result arrives.
     */
    private fun loadNextPage() {
        viewModel.requestStationAllRecords(
            workSpaceId.toString(),
            stationSitNum.toString(),
            true,
            pageIndex,
            false
        )
    }

    /**
     * Implementing LoadMoreModule gives the adapter the loadMoreModule that the activity drives.
     * Rows are built from item_station_record.
     */
    inner class StationRecordAdapter(data: MutableList<BookingRecord>) :
        BaseQuickAdapter<BookingRecord, BaseDataBindingHolder<BookingRecordBinding>>(
            layoutResId = R.layout.item_station_record,
            data = data
        ), LoadMoreModule {

        override fun convert(holder: BaseDataBindingHolder<BookingRecordBinding>, item: BookingRecord) {
            holder.dataBinding?.apply {
                setBookingRecord(item)
                // Rows whose booker matches the stored member id get the my_station icon, and all
                // other rows get username_station.
                item.booker.member_id.also {
                    if (it == "key_member_id".getStore<String>()) {
                        icon.setImageResource(R.drawable.my_station)
                    } else {
                        icon.setImageResource(R.drawable.username_station)
                    }
                }
                // Applies the binding now instead of on the next frame, so a recycled row does not
                // briefly show the previous item's values.
                executePendingBindings()
            }
        }
    }
}
