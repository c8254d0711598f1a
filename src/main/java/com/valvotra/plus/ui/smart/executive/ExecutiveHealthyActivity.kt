/*
 * Shows one day of office posture data for a single piece of furniture: a sit/stand pie with the
 * total time, the longest sitting stretch measured against a 60-minute bar, and standing
 * statistics. initView reads the intent extras and sets up the chart and click handlers. initData
 * requests the day's data and registers the observers. Each oneDayHealthyLive emission is passed
 * to updateSitLongest, updateStandStats and updatePieChart, and picking a date in the dialog
 * requests that day instead. needRefresh records whether the sitting-management screen asked for a
 * refresh, and finishWithResult hands that flag back to the caller.
 */
package com.valvotra.plus.ui.smart.executive

import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.util2.dpToPx
import com.valvotra.plus.R
import com.valvotra.plus.databinding.ActivityExcutiveHealthyBinding
import com.valvotra.plus.ext.singleClick
import com.valvotra.plus.model.RemindConfig
import com.valvotra.plus.utils.DateUtils
import com.valvotra.plus.utils.DurationFormatter
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.gyf.immersionbar.ImmersionBar
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date

/**
 * 办公健康数据界面
 */
class ExecutiveHealthyActivity : BaseActivity() {
    /**
     * Epoch millis of the day on screen. It starts as the current time in initView and is replaced
     * by the parsed picked date. It preselects the date picker and is passed to the seven-day
     * screen.
     */
    private var startDate: Long = 0
    private var furnitureId: String? = null
    /**
     * Epoch millis as a string, read from the intent and parsed with toLong. It is the picker's
     * minimum date and decides whether the seven-day entry is shown.
     */
    private var openTime: String? = null

    /**
     * Starts from the intent extra and is overwritten by each executiveConfigLive emission. The
     * current value is forwarded to the sitting-management screen.
     */
    private var remindConfig: RemindConfig? = null
    /**
     * Only ever set to true, never back to false, so one refresh request in the session is enough
     * for the caller to be told.
     */
    private var needRefresh = false

    private val viewModel by viewModel<ExecutiveViewModel>()

    /**
     * The first access inflates the layout and calls setContentView, so the first use of binding
     * attaches the view hierarchy.
     */
    private val binding by lazy { ActivityExcutiveHealthyBinding.inflate(layoutInflater).apply { setContentView(root) } }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires. Only a RESULT_OK result that carries a true refresh flag has
     * any effect.
     */
    private val sittingLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                val result = it.data
                if (result != null) {
                    val isNeedRefresh = result.getBooleanExtra("key_is_need_refresh", false)
                    if (isNeedRefresh) {
                        needRefresh = true
                        // Reloads the table config, and the executiveConfigLive observer stores
                        // the new reminder settings into remindConfig.
                        viewModel.requestExecutiveTableConfigInfo(furnitureId.toString())
                    }
                }
            }
        }

    /**
     * Takes minutes and builds the pie data. Zero durations are skipped so no empty slice is
     * drawn, and each color is added together with its entry so index i of colors matches entry i.
     * For example, sit 0 and stand 30 gives a single green slice. If both are zero the data set is
     * empty, but updatePieChart hides the chart when the total is 0.
     */
    private fun buildPieData(sitMinute: Int, standMinute: Int): PieData {
        val yvalues = ArrayList<PieEntry>()
        //不能为零
        val colors = ArrayList<Int>()

        if (standMinute != 0) {
            yvalues.add(PieEntry(standMinute.toFloat(), "站姿时长"))
            colors.add(Color.parseColor("#7EE88D"))
        }
        if (sitMinute != 0) {
            yvalues.add(PieEntry(sitMinute.toFloat(), "坐姿时长"))
            colors.add(Color.parseColor("#83ACFD"))
        }

        val dataSet = PieDataSet(yvalues, "当日办公总数据")
        dataSet.colors = colors
        // Both the values and the labels are drawn outside the slices, joined to them by white
        // lines.
        dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE

        dataSet.sliceSpace = 3f
        dataSet.valueLineColor = Color.WHITE
        dataSet.valueLineWidth = 2f
        dataSet.valueTextSize = 10f
        dataSet.valueTextColor = Color.WHITE

        val pieData = PieData(dataSet)
        // Slice values are shown through DurationFormatter instead of as raw minute counts.
        pieData.setValueFormatter(DurationFormatter())
        return pieData
    }

    /**
     * 带上是否需要刷新的结果返回
     */
    private fun finishWithResult() {
        // Called from both toolbar navigation and the back key, so the caller receives the flag on
        // either exit path.
        val result = Intent().apply {
            putExtra("key_is_need_refresh", needRefresh)
        }
        setResult(RESULT_OK, result)
        finish()
    }

    /**
     * Takes the longest sitting stretch in minutes, with 60 as the limit. Up to 60, the sitting
     * bar fills that share of the container width. Above 60, the suggestion bar shrinks to
     * 60/longest and the text shows the excess. Views are reused across date changes, so each
     * branch resets the constraints, colors and visibility that the other branch changes.
     */
    private fun updateSitLongest(sitLongestTime: Int) {
        if (sitLongestTime > 0) {
            binding.clSitNoData.visibility = View.GONE
            binding.clSitData.visibility = View.VISIBLE

            if (sitLongestTime <= 60) {
                // Example: 45 minutes gives 0.75 of the container width.
                val ratio: Float = sitLongestTime / 60.0f
                //更改建议进度条位置
                val layoutParams = binding.vSuggestProgress.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.startToStart = R.id.clHealthyContainer
                layoutParams.endToEnd = R.id.clHealthyContainer
                layoutParams.matchConstraintPercentWidth = 1.0f
                binding.vSuggestProgress.layoutParams = layoutParams

                val layoutParams1 = binding.vSitProgress.layoutParams as ConstraintLayout.LayoutParams
                // Clears the guide anchor that the over-60 branch sets. Without this, startToStart
                // and startToEnd would both apply after switching from a long day to a short one.
                layoutParams1.startToEnd = ConstraintLayout.LayoutParams.UNSET
                layoutParams1.startToStart = R.id.clHealthyContainer
                layoutParams1.horizontalBias = 0.0f
                layoutParams1.matchConstraintPercentWidth = ratio
                binding.vSitProgress.layoutParams = layoutParams1
                binding.vSitProgress.setBackgroundColor(Color.parseColor("#BCD3FF"))

                //更改下方布局
                val layoutParams2 = binding.tvSitTrueOne.layoutParams as ConstraintLayout.LayoutParams
                layoutParams2.marginStart = dpToPx(45)
                layoutParams2.horizontalBias = 0.0f

                binding.tvSitTrueOne.layoutParams = layoutParams2
                binding.tvSitTrueOne.text = "您的最久时长为"
                binding.tvSitExceedTip.visibility = View.GONE

                // Exactly 60 is shown as "1" in the hour field rather than as 60 minutes.
                if (sitLongestTime == 60) {
                    binding.tvSitHour.visibility = View.VISIBLE
                    binding.tvSitHourUnit.visibility = View.VISIBLE
                    binding.tvSitMinute.visibility = View.GONE
                    binding.tvSitMinuteUnit.visibility = View.GONE
                    binding.tvSitHour.text = "1"
                    binding.tvSitHour.setTextColor(Color.WHITE)
                } else {
                    binding.tvSitHour.visibility = View.GONE
                    binding.tvSitHourUnit.visibility = View.GONE
                    binding.tvSitMinute.visibility = View.VISIBLE
                    binding.tvSitMinuteUnit.visibility = View.VISIBLE
                    binding.tvSitMinute.text = sitLongestTime.toString()
                    // The color is reset to white because the over-60 branch turns these fields
                    // red.
                    binding.tvSitMinute.setTextColor(Color.WHITE)
                }

                binding.tvSitAdvice.text = "太棒了！"
                binding.tvSitAdvice.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_star), null, null, null)
                binding.tvSitAdvice.text = "太棒了！您的办公习惯良好，请继续保持！"
                binding.tvSitAdvice.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_some_advice), null, null, null)

                binding.tvSitLongestHour.visibility = View.GONE
                binding.tvSitLongestHourUnit.visibility = View.GONE
                binding.tvSitLongestMinute.visibility = View.GONE
                binding.tvSitLongestMinuteUnit.visibility = View.GONE
            } else {
                //更改建议进度条位置
                val layoutParams = binding.vSuggestProgress.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.startToStart = R.id.clHealthyContainer
                layoutParams.endToEnd = R.id.clHealthyContainer
                // Example: a longest stretch of 90 gives a suggestion bar 0.667 of the width, so
                // the 60-minute mark sits inside the longer stretch.
                layoutParams.matchConstraintPercentWidth = 60.0f / sitLongestTime
                binding.vSuggestProgress.layoutParams = layoutParams

                val layoutParams1 = binding.vSitProgress.layoutParams as ConstraintLayout.LayoutParams
                // Clears the container start anchor set by the 60-or-less branch, so the bar runs
                // from vHealthyGuide to the container end.
                layoutParams1.startToStart = ConstraintLayout.LayoutParams.UNSET
                layoutParams1.matchConstraintPercentWidth = 1.0f
                layoutParams1.endToEnd = R.id.clHealthyContainer
                layoutParams1.startToEnd = R.id.vHealthyGuide
                binding.vSitProgress.layoutParams = layoutParams1
                binding.vSitProgress.setBackgroundColor(Color.parseColor("#BB5B5B"))

                //更改下方布局
                binding.tvSitTrueOne.text = "您已超出"
                binding.tvSitExceedTip.visibility = View.VISIBLE
                val layoutParams2 = binding.tvSitTrueOne.layoutParams as ConstraintLayout.LayoutParams
                layoutParams2.marginStart = dpToPx(45)
                layoutParams2.horizontalBias = 0.0f
                binding.tvSitTrueOne.layoutParams = layoutParams2

                // This reads back the same params object, so the horizontal bias ends at 1 in this
                // branch and the earlier 0 is overwritten.
                val layoutParams3 = binding.tvSitTrueOne.layoutParams as ConstraintLayout.LayoutParams
                layoutParams3.horizontalBias = 1f
                binding.tvSitTrueOne.layoutParams = layoutParams3

                binding.tvSitHour.setTextColor(Color.parseColor("#FF6666"))
                binding.tvSitMinute.setTextColor(Color.parseColor("#FF6666"))
                // Minutes over the 60 limit. Example: 90 gives 30, shown as "30" minutes.
                val diff = sitLongestTime - 60
                if (diff < 60) {
                    binding.tvSitHour.visibility = View.GONE
                    binding.tvSitHourUnit.visibility = View.GONE
                    binding.tvSitMinute.visibility = View.VISIBLE
                    binding.tvSitMinuteUnit.visibility = View.VISIBLE
                    binding.tvSitMinute.text = diff.toString()
                } else {
                    // Example: 120 gives a diff of 60, shown as "1" hour with no minutes.
                    if (diff % 60 == 0) {
                        binding.tvSitHour.visibility = View.VISIBLE
                        binding.tvSitHourUnit.visibility = View.VISIBLE
                        binding.tvSitMinute.visibility = View.GONE
                        binding.tvSitMinuteUnit.visibility = View.GONE
                        binding.tvSitHour.text = (diff / 60).toString()
                    } else {
                        binding.tvSitHour.visibility = View.VISIBLE
                        binding.tvSitHourUnit.visibility = View.VISIBLE
                        binding.tvSitMinute.visibility = View.VISIBLE
                        binding.tvSitMinuteUnit.visibility = View.VISIBLE
                        binding.tvSitHour.text = (diff / 60).toString()
                        // Since diff is longest minus 60, diff % 60 equals sitLongestTime % 60.
                        // For example, 150 shows 1 hour 30 minutes.
                        binding.tvSitMinute.text = (sitLongestTime % 60).toString()
                    }
                }

                binding.tvSitAdvice.text = "您的最久坐姿时长为"
                binding.tvSitAdvice.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_star), null, null, null)

                binding.tvSitLongestHour.visibility = View.VISIBLE
                binding.tvSitLongestHourUnit.visibility = View.VISIBLE
                // The full longest stretch is also shown split into hours and minutes. For
                // example, 90 shows 1 h 30 min, and 120 shows 2 h with the minute fields hidden.
                binding.tvSitLongestHour.text = (sitLongestTime / 60).toString()
                val min = (sitLongestTime % 60)
                if (min == 0) {
                    binding.tvSitLongestMinute.visibility = View.GONE
                    binding.tvSitLongestMinuteUnit.visibility = View.GONE
                } else {
                    binding.tvSitLongestMinute.visibility = View.VISIBLE
                    binding.tvSitLongestMinuteUnit.visibility = View.VISIBLE
                    binding.tvSitLongestMinute.text = min.toString()
                }
            }
        } else {
            // Zero or negative minutes switch to the no-data layout.
            binding.clSitNoData.visibility = View.VISIBLE
            binding.clSitData.visibility = View.GONE
        }
    }

    /**
     * Takes minutes for the average and the longest standing stretch. Each is split the same way:
     * under 60 only minutes are shown, exact hours show only hours, and otherwise both are shown.
     * For example, an average of 75 shows 1 h 15 min, and 120 shows 2 h. When the count is 0, the
     * other arguments are ignored and every field is set to a dimmed "0".
     */
    private fun updateStandStats(
        standCount: Int, standTimeAvg: Int,
        standTimeMax: Int, standCalorieSum: Double?,
        standAllDayTopCount: Boolean,
    ) {
        if (standCount == 0) {
            binding.tvStandCount.text = "0"
            binding.tvStandCount.setTextColor(Color.parseColor("#CCFFFFFF"))

            binding.tvStandAvgMinute.text = "0"
            binding.tvStandAvgMinute.setTextColor(Color.parseColor("#CCFFFFFF"))
            binding.tvStandAvgHour.visibility = View.GONE
            binding.tvStandAvgHourUnit.visibility = View.GONE

            binding.tvStandLongestMinute.text = "0"
            binding.tvStandLongestMinute.setTextColor(Color.parseColor("#CCFFFFFF"))
            binding.tvStandLongestHour.visibility = View.GONE
            binding.tvStandLongestHourUnit.visibility = View.GONE

            binding.tvStandKcal.text = "0"
            binding.tvStandKcal.setTextColor(Color.parseColor("#CCFFFFFF"))

            // Removes the crown in case a previous date showed it.
            binding.tvStandTop.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        } else {
            binding.tvStandCount.text = standCount.toString()
            binding.tvStandCount.setTextColor(Color.parseColor("#FF7EE88D"))

            if (standTimeAvg < 60) {
                binding.tvStandAvgHour.visibility = View.GONE
                binding.tvStandAvgHourUnit.visibility = View.GONE

                binding.tvStandAvgMinute.visibility = View.VISIBLE
                binding.tvStandAvgMinuteUnit.visibility = View.VISIBLE

                binding.tvStandAvgMinute.text = standTimeAvg.toString()
                binding.tvStandAvgMinute.setTextColor(Color.parseColor("#FF7EE88D"))
            } else {
                val diff = standTimeAvg % 60
                if (diff == 0) {
                    binding.tvStandAvgHour.visibility = View.VISIBLE
                    binding.tvStandAvgHourUnit.visibility = View.VISIBLE

                    binding.tvStandAvgMinute.visibility = View.GONE
                    binding.tvStandAvgMinuteUnit.visibility = View.GONE

                    binding.tvStandAvgHour.text = (standTimeAvg / 60).toString()
                    binding.tvStandAvgHour.setTextColor(Color.parseColor("#FF7EE88D"))
                } else {
                    binding.tvStandAvgHour.visibility = View.VISIBLE
                    binding.tvStandAvgHourUnit.visibility = View.VISIBLE
                    binding.tvStandAvgMinute.visibility = View.VISIBLE
                    binding.tvStandAvgMinuteUnit.visibility = View.VISIBLE

                    binding.tvStandAvgHour.text = (standTimeAvg / 60).toString()
                    binding.tvStandAvgHour.setTextColor(Color.parseColor("#FF7EE88D"))

                    binding.tvStandAvgMinute.text = diff.toString()
                    binding.tvStandAvgMinute.setTextColor(Color.parseColor("#FF7EE88D"))
                }
            }

            if (standTimeMax < 60) {
                binding.tvStandLongestHour.visibility = View.GONE
                binding.tvStandLongestHourUnit.visibility = View.GONE

                binding.tvStandLongestMinute.visibility = View.VISIBLE
                binding.tvStandLongestMinuteUnit.visibility = View.VISIBLE

                binding.tvStandLongestMinute.text = standTimeMax.toString()
                binding.tvStandLongestMinute.setTextColor(Color.parseColor("#FF7EE88D"))
            } else {
                val diff = standTimeMax % 60
                if (diff == 0) {
                    binding.tvStandLongestHour.visibility = View.VISIBLE
                    binding.tvStandLongestHourUnit.visibility = View.VISIBLE

                    binding.tvStandLongestMinute.visibility = View.GONE
                    binding.tvStandLongestMinuteUnit.visibility = View.GONE

                    binding.tvStandLongestHour.text = (standTimeMax / 60).toString()
                    binding.tvStandLongestHour.setTextColor(Color.parseColor("#FF7EE88D"))
                } else {
                    binding.tvStandLongestHour.visibility = View.VISIBLE
                    binding.tvStandLongestHourUnit.visibility = View.VISIBLE
                    binding.tvStandLongestMinute.visibility = View.VISIBLE
                    binding.tvStandLongestMinuteUnit.visibility = View.VISIBLE

                    binding.tvStandLongestHour.text = (standTimeMax / 60).toString()
                    binding.tvStandLongestHour.setTextColor(Color.parseColor("#FF7EE88D"))

                    binding.tvStandLongestMinute.text = diff.toString()
                    binding.tvStandLongestMinute.setTextColor(Color.parseColor("#FF7EE88D"))
                }
            }

            // The pattern allows at most one fraction digit with the default HALF_EVEN rounding.
            // For example, 12.34 becomes "12.3" and 5.0 becomes "5".
            val df = DecimalFormat("#.#")
            binding.tvStandKcal.text = df.format(standCalorieSum)
            binding.tvStandKcal.setTextColor(Color.parseColor("#FFFF9231"))
            // The crown is drawn on the end side of the text only when the top flag is set.
            if (standAllDayTopCount) {
                binding.tvStandTop.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_crown), null)
            } else {
                binding.tvStandTop.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
        }
    }

    /**
     * Takes the total of sitting plus standing minutes and uses the same hour/minute split as the
     * other sections. For example, 59 shows "59" min, 120 shows "2" h, and 135 shows 2 h 15 min.
     * When the total is 0 or less, the no-data container is shown and the pie data is not applied.
     */
    private fun updatePieChart(totalMinute: Int, pieData: PieData) {
        if (totalMinute > 0) {
            binding.clTotalNoData.visibility = View.GONE
            binding.clTotalData.visibility = View.VISIBLE

            if (totalMinute < 60) {
                binding.tvTotalHour.visibility = View.GONE
                binding.tvTotalHourUnit.visibility = View.GONE

                binding.tvTotalMinute.visibility = View.VISIBLE
                binding.tvTotalMinuteUnit.visibility = View.VISIBLE

                binding.tvTotalMinute.text = totalMinute.toString()
            } else {
                val diff = totalMinute % 60
                if (diff == 0) {
                    binding.tvTotalHour.visibility = View.VISIBLE
                    binding.tvTotalHourUnit.visibility = View.VISIBLE

                    binding.tvTotalMinute.visibility = View.GONE
                    binding.tvTotalMinuteUnit.visibility = View.GONE

                    binding.tvTotalHour.text = (totalMinute / 60).toString()
                } else {
                    binding.tvTotalHour.visibility = View.VISIBLE
                    binding.tvTotalHourUnit.visibility = View.VISIBLE
                    binding.tvTotalMinute.visibility = View.VISIBLE
                    binding.tvTotalMinuteUnit.visibility = View.VISIBLE

                    binding.tvTotalHour.text = (totalMinute / 60).toString()

                    binding.tvTotalMinute.text = diff.toString()
                }
            }

            //饼图
            binding.pieChart.data = pieData
            // Animates the slices along Y for 1400 ms with ease-in-out. invalidate then forces the
            // chart to redraw with the new data.
            binding.pieChart.animateY(1400, Easing.EaseInOutQuad)
            binding.pieChart.invalidate()
        } else {
            binding.clTotalNoData.visibility = View.VISIBLE
            binding.clTotalData.visibility = View.GONE
        }
    }

    private fun observeViewModel() {
        // A null sit or stand section is treated as no data: the sit view gets 0 and the stand
        // view gets all zeros. The pie total is the sum of both total_time values. For example,
        // sit 90 plus stand 30 gives 120, shown as 2 h with two slices.
        viewModel.oneDayHealthyLive.observe(this) {
            var standTotalTime = 0
            var sitTotalTime = 0

            if (it.sit == null) {
                updateSitLongest(0)
            } else {
                sitTotalTime = it.sit!!.total_time
                updateSitLongest(it.sit!!.longest_time)
            }

            if (it.stand != null) {
                standTotalTime = it.stand!!.total_time
                updateStandStats(
                    it.stand!!.count, it.stand!!.average_time, it.stand!!.longest_time,
                    it.stand!!.kcal, it.stand!!.top
                )
            } else {
                updateStandStats(0, 0, 0, 0.0, false)
            }
            updatePieChart(sitTotalTime + standTotalTime, buildPieData(sitTotalTime, standTotalTime))
        }
        // Only stores the reminder config for the next launch of the sitting-management screen; no
        // view changes here.
        viewModel.executiveConfigLive.observe(this) {
            remindConfig = it.desk.remind_conf
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_excutive_healthy
    }

    override fun initData() {
        // The request is issued before observing. LiveData delivers its latest value when an
        // observer becomes active, so a result that arrives earlier is not lost.
        viewModel.requestHealthyDataByDay(furnitureId.toString(), DateUtils.getDateString(0))
        observeViewModel()
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(binding.toolbar)
            .statusBarDarkFont(false, 0.2f)
            .init()

        //监听加载事件
        observeState(this, viewModel)
        binding.toolbar.setNavigationOnClickListener { finishWithResult() }
        // These extras are read before the null check. Only the furniture id is required to keep
        // the screen open.
        furnitureId = intent.getStringExtra("key_furniture_id")
        remindConfig = intent.getParcelableExtra("key_table_remind_config")
        openTime = intent.getStringExtra("key_open_time")
        startDate = System.currentTimeMillis()

        if (furnitureId == null) {
            // Returning here skips the chart setup and all the click handlers.
            finish()
            return
        }

        binding.pieChart.apply {
            // The chart can be rotated, but tapping does not highlight slices. The legend and
            // description are off because the labels are drawn outside the slices.
            isRotationEnabled = true
            isHighlightPerTapEnabled = false
            description.isEnabled = false

            isDrawHoleEnabled = true
            setHoleColor(Color.TRANSPARENT)
            // The hole radius is a percentage of the pie radius, and the hole is transparent so
            // the background shows through.
            holeRadius = 40f

            setTransparentCircleColor(Color.parseColor("#5B5B5B"))
            transparentCircleAlpha = 80

            legend.isEnabled = false
        }

        //更新日期数据
        binding.tvDate.text = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy/MM/dd")
        // The seven-day screen receives startDate, so it follows the date currently picked here.
        binding.tvSevenDayTotal.singleClick {
            startActivity(Intent(this, SevenDayTotalActivity::class.java).apply {
                putExtra("key_start_date", startDate)
                putExtra("key_furniture_id", furnitureId)
            })
        }
        // openTime must be a numeric millis string. The seven-day entry is hidden when that moment
        // is today.
        binding.tvSevenDayTotal.visibility = if (DateUtils.isToday(Date(openTime!!.toLong()))) View.GONE else View.VISIBLE
        binding.clSelectDate.singleClick {
            var curDateFormat: String
            val calendar = Calendar.getInstance()
            // The dialog is built with today's fields and then moved to startDate through
            // updateDate, so it opens on the day being shown.
            val dialog = DatePickerDialog(
                this, R.style.DatePickerDialogTheme,
                { view, year, monthOfYear, dayOfMonth ->
                    //月份是从零开始的,需要加一操作
                    curDateFormat = if (monthOfYear < 9) {
                        "$year-0${monthOfYear + 1}"
                    } else {
                        "$year-${monthOfYear + 1}"
                    }

                    // The day is padded the same way; for example, 5 becomes "-05" and 12 stays
                    // "-12".
                    curDateFormat = if (dayOfMonth <= 9) {
                        "$curDateFormat-0${dayOfMonth}"
                    } else {
                        "$curDateFormat-${dayOfMonth}"
                    }
                    // Storing the picked date makes the next picker opening and the seven-day
                    // screen use it.
                    startDate = DateUtils.parseDate("yyyy-MM-dd", curDateFormat).time
                    viewModel.requestHealthyDataByDay(furnitureId.toString(), curDateFormat)

                    // The dashes are changed to slashes to match the yyyy/MM/dd format set for
                    // today.
                    binding.tvDate.text = curDateFormat.replace("-", "/")//获得日历控件用户所选择的日期
                }, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]
            )
            calendar.time = Date(startDate)
            dialog.updateDate(
                calendar[Calendar.YEAR], calendar[Calendar.MONTH],
                calendar[Calendar.DAY_OF_MONTH]
            )
            // Selection is limited to dates from openTime up to now.
            dialog.datePicker.maxDate = System.currentTimeMillis()
            dialog.datePicker.minDate = openTime!!.toLong()

            dialog.setCanceledOnTouchOutside(true)//点击空白处取消dialog
            dialog.show()
        }
        // Passes the latest remindConfig, and any refresh request in the result is handled by
        // sittingLauncher.
        binding.tvSittingManage.singleClick {
            Intent(this, SittingMangeActivity::class.java).also {
                it.putExtra("key_furniture_id", furnitureId)
                it.putExtra("key_table_remind_config", remindConfig)
                sittingLauncher.launch(it)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The result is set before finishing, so the caller receives the refresh flag when the
        // user leaves with the back key as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult()
        }
        return super.onKeyDown(keyCode, event)
    }
}
