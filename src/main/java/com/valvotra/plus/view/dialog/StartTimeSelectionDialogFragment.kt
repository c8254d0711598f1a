/*
 * Shows a blurred picker at the bottom of the screen for a start time, made of a day within the
 * next 31 days, an hour and a five-minute slot. onCreateView fills parallel string lists held by
 * the fragment, hands three of them to the LoopViews and picks starting positions from the current
 * time. StartTimeConfirmClickListener later reads the selected positions back against the same
 * lists. The BlurEngine is set up in onCreate and follows the resume, dismiss and destroy events.
 */
package com.valvotra.plus.view.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.valvotra.common.util.Logger
import com.afollestad.date.year
import com.valvotra.plus.R
import com.valvotra.plus.binding.PickerDialogBinding2
import com.valvotra.plus.view.blurDialog.BlurEngine
import java.util.Calendar
import java.util.Date

/**
 * When isHourNeedAdd is true, the hour wheel starts one hour after the current hour.
 */
class StartTimeSelectionDialogFragment(
    private val title: String,
    private var isHourNeedAdd: Boolean = false
) : DialogFragment() {

    /**
     * No-argument constructor for when the system re-creates the fragment. The title is then empty
     * and isHourNeedAdd is false.
     */
    constructor() : this("")

    private lateinit var mBlurEngine:BlurEngine
    lateinit var creatAppointmentDialogResult: AppointmentResultListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBlurEngine = BlurEngine(activity)
        mBlurEngine.setBlurRadius(8)
        mBlurEngine.setDownScaleFactor(8.0f)
        mBlurEngine.setBlurActionBar(true)
        mBlurEngine.setUseRenderScript(true)
        mBlurEngine.setAnimationDuration(0)
        setStyle(STYLE_NORMAL, R.style.BlurDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mBinding = PickerDialogBinding2.inflate(inflater, container, false)

        val day = mBinding.firstLoop
        val hour = mBinding.secondLoop
        val minute = mBinding.thirdLoop

        //title
        mBinding.titleText.text = title

        //日期信息
        val calendar = Calendar.getInstance()

        val curDate = calendar.time
        val dateInLong = curDate.time
        var i = 0
        // Runs for i = 0 to 30, giving 31 days starting today. Each pass appends to day, year,
        // dayOfMonth, dayOfDay and dayOfWeek at the same index, and the confirm listener relies on
        // this.
        do {
            // Adds whole days in milliseconds to the current time and keeps the time of day. For
            // example, i = 2 adds 172,800,000 ms.
            val dateInMill = dateInLong + i * 24 * 60 * 60 * 1000L
            val calendar1 = Calendar.getInstance()
            calendar1.time = Date(dateInMill)
            val month = calendar1.get(Calendar.MONTH) + 1
            val day = calendar1.get(Calendar.DAY_OF_MONTH)
            val week = calendar1.get(Calendar.DAY_OF_WEEK)
            // dayOfMonth receives the 1-based month number, and dayOfDay receives the day of the
            // month.
            dayOfMonth.add(month.toString())
            dayOfDay.add(day.toString())
            year.add(calendar1.year.toString())
            val dayOfWeek = when (week) {
                Calendar.SUNDAY -> "周日"
                Calendar.MONDAY -> "周一"
                Calendar.TUESDAY -> "周二"
                Calendar.WEDNESDAY -> "周三"
                Calendar.THURSDAY -> "周四"
                Calendar.FRIDAY -> "周五"
                Calendar.SATURDAY -> "周六"
                else -> ""
            }
            this@StartTimeSelectionDialogFragment.dayOfWeek.add(dayOfWeek)
            this@StartTimeSelectionDialogFragment.day.add(month.toString() + "月" + day.toString() + "日" + dayOfWeek)
            i++
        } while (i <= 30)
        var h = 0
        // Builds 24 hours, 00 to 23, each padded to two digits, so a position equals its hour.
        do {
            val s: String = if (h.toString().length == 1) {
                "0$h"
            } else {
                h.toString()
            }
            this@StartTimeSelectionDialogFragment.hour.add(s)
            h++
        } while (h <= 23)
        var mi = 0
        // Builds 12 five-minute slots, 00, 05, … 55, so a position times five gives the minute.
        do {
            var m1 = "${mi * 5}"
            m1 = if (m1.length == 1){
                "0$m1"
            }else{
                m1
            }

            this@StartTimeSelectionDialogFragment.minute.add(m1)
            mi++
        } while (mi <= 11)

        //创建LoopView数据源
        day.setItems(this@StartTimeSelectionDialogFragment.day)//数据

        hour.setItems(this@StartTimeSelectionDialogFragment.hour)//数据

        minute.setItems(this@StartTimeSelectionDialogFragment.minute)//数据

        day.setInitPosition(0)
        val hourIndex = if (isHourNeedAdd) {
            Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1
        }else{
            Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        }
        hour.setInitPosition(hourIndex)
        // Chooses the slot after the current one. At 14:37, startIndex is 7 and the minute wheel
        // starts at position 8, "40".
        var startIndex = (Calendar.getInstance().get(Calendar.MINUTE)/5)
        Logger.log("startIndex:$startIndex,${this@StartTimeSelectionDialogFragment.minute.size}")
        val index = if (startIndex < this@StartTimeSelectionDialogFragment.minute.size-1){
            startIndex + 1
        }else{
            // At minute 55 or later the hour has no next slot. The minute wheel wraps to 00, and
            // the hour wheel moves on by one unless hourIndex is already 23, so 14:57 starts at
            // 15:00. The day wheel stays on today.
            if (hourIndex < this@StartTimeSelectionDialogFragment.hour.size - 1) {
                hour.setInitPosition(hourIndex + 1)
            }
            0
        }
        Logger.log("index:$index")
        minute.setInitPosition(index)

        // The confirm listener gets the three wheels so it can read their selected positions when
        // the button is tapped.
        mBinding.sureText.setOnClickListener(
            StartTimeConfirmClickListener(mBinding.sureText,800,day,hour,minute,this)
        )
        mBinding.cancelText.setOnClickListener(
            StartTimeCancelClickListener(mBinding.cancelText,800,this)
        )
        return mBinding.root
    }


    override fun onDestroy() {
        super.onDestroy()
        mBlurEngine.onDestroy()
    }

    override fun onDestroyView() {
        if (dialog != null) {
            dialog!!.setDismissMessage(null)
        }
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mBlurEngine.onDismiss()

    }

    override fun onResume() {
        super.onResume()
        mBlurEngine.onResume(retainInstance)
    }


    override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        val attributes = window!!.attributes
        attributes.gravity = Gravity.BOTTOM
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = attributes
    }

    /**
     * Parallel lists filled in onCreateView and read by StartTimeConfirmClickListener by selected
     * position. The lists are only ever appended to, so index i of day, year, dayOfMonth, dayOfDay
     * and dayOfWeek describes the same date.
     */
    val day:MutableList<String> = mutableListOf()
    val year:MutableList<String> = mutableListOf()
    val dayOfMonth:MutableList<String> = mutableListOf()
    val dayOfDay:MutableList<String> = mutableListOf()
    val dayOfWeek:MutableList<String> = mutableListOf()
    val hour:MutableList<String> = mutableListOf()
    val minute:MutableList<String> = mutableListOf()

    /**
     * Call this before confirm is tapped. The confirm listener checks
     * isCreatAppointmentDialogResultInitialized and skips the callback if the listener was never
     * set.
     */
    fun setStartTimeSelectResultListener(result: AppointmentResultListener){
        creatAppointmentDialogResult = result
    }

    // Lets the click listeners check the lateinit result listener without throwing when it was never set
    internal fun isCreatAppointmentDialogResultInitialized() = ::creatAppointmentDialogResult.isInitialized

    interface AppointmentResultListener {
        fun onAppointmentSelected(year:String,month:String,day:String,hour:String,minute:String,dayOfWeek:String)
    }
}
