/*
 * Shows seven days of sitting and standing totals for one piece of furniture, ending at the day
 * passed in the launch intent. initView reads the furniture id and start date, then asks
 * ExecutiveViewModel for that date range; initData observes rangeHealthyDataLive, and each
 * delivery runs onDaysLoaded. onDaysLoaded lines the returned days up into seven slots, oldest
 * first, and feeds them to setupChart for a two-line chart and to updateDurations for the summary
 * bars and daily averages. startDate is shared by the range request, the slot dates, the day
 * labels and the marker view, so all of them describe the same seven days.
 */
package com.valvotra.plus.ui.smart.executive

import android.graphics.Color
import android.view.View
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.mvvm.observeState
import com.valvotra.plus.R
import com.valvotra.plus.binding.ChartPageBinding
import com.valvotra.plus.model.OneDayHealthyData
import com.valvotra.plus.utils.DateUtils
import com.valvotra.plus.view.ChartMarkerView
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.gyf.immersionbar.ImmersionBar
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 最近七天坐姿、站姿时长统计页面
 */
class SevenDayTotalActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_seven_day_total
    /**
     * The binding inflates and sets the content view the first time it is touched, which happens
     * in initView's ImmersionBar call.
     */
    private val binding by lazy {
        ChartPageBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }
    private val viewModel by viewModel<ExecutiveViewModel>()

    private var furnitureId: String? = null
    /**
     * Millisecond timestamp of the last day shown; stays 0 if the intent lacks key_start_date.
     */
    private var startDate: Long = 0L

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(binding.toolbar)
            .statusBarDarkFont(false, 0.2f)
            .init()

        observeState(this, viewModel)
        binding.toolbar.setNavigationOnClickListener(::onBackClick)

        // Without a furniture id nothing can be requested, so the page closes before any request
        // is made.
        val id = intent.getStringExtra("key_furniture_id")
        if (id == null) {
            finish()
            return
        }
        furnitureId = id
        startDate = intent.getLongExtra("key_start_date", 0L)
        // The range starts six days before startDate, so fromDate through endDate covers seven
        // calendar days; the day length is multiplied in Int and still fits, since six days is
        // 518,400,000 ms.
        val fromDate = DateUtils.formatDate(startDate - 6 * 24 * 60 * 60 * 1000, "yyyy-MM-dd")
        val endDate = DateUtils.formatDate(startDate, "yyyy-MM-dd")
        viewModel.requestRangeHealthyData(id, fromDate, endDate)
    }

    override fun initData() {
        viewModel.rangeHealthyDataLive.observe(this) {
            onDaysLoaded(it)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onDaysLoaded(list: List<OneDayHealthyData>) {
        // Days are matched by their yyyy-MM-dd string; if a day appears twice, associateBy keeps
        // the later entry.
        val map = list.associateBy { it.day }
        var totalSit = 0
        var totalStand = 0
        val sitList = mutableListOf<Float>()
        val standList = mutableListOf<Float>()
        // i runs from 6 down to 0, so slot 0 is six days before startDate and slot 6 is startDate
        // itself, the order DayAxisLabelFormatter relies on.
        for (i in 6 downTo 0) {
            val date = startDate - i * 24 * 60 * 60 * 1000
            val day = DateUtils.formatDate(date, "yyyy-MM-dd")
            val data = map[day]
            // A day missing from the response still gets a 0 point in both series, so each list
            // always holds seven values.
            if (data == null) {
                sitList.add(0f)
                standList.add(0f)
                continue
            }
            val sit = data.sit
            if (sit != null) {
                // Totals add up the raw total_time values, while the chart point is total_time
                // times 60 passed to DateUtils.secondsToFloat, so total_time is treated as minutes
                // here.
                totalSit += sit.total_time
                sitList.add(DateUtils.secondsToFloat(sit.total_time * 60))
            } else {
                sitList.add(0f)
            }
            val stand = data.stand
            if (stand != null) {
                totalStand += stand.total_time
                standList.add(DateUtils.secondsToFloat(stand.total_time * 60))
            } else {
                standList.add(0f)
            }
        }
        setupChart(sitList, standList)
        updateDurations(totalSit, totalStand)
    }

    private fun setupChart(sitList: List<Float>, standList: List<Float>) {
        binding.chart.setDrawBorders(false)
        // Each value becomes an Entry whose x is its slot index, 0 to 6, so both lines share the
        // same x positions.
        val entries1 = mutableListOf<Entry>()
        sitList.forEachIndexed { index, entry ->
            entries1.add(Entry(index.toFloat(), entry, "坐姿"))
        }
        val entries2 = mutableListOf<Entry>()
        standList.forEachIndexed { index, entry ->
            entries2.add(Entry(index.toFloat(), entry, "站姿"))
        }
        // 每个LineDataSet代表一条线
        val set1 = LineDataSet(entries1, "坐姿")
        val set2 = LineDataSet(entries2, "站姿")
        // 是否绘制具体值的文本
        set1.setDrawValues(false)
        set1.setDrawCircleHole(false)
        set1.setCircleColor(Color.parseColor("#83ACFD"))
        set1.color = Color.parseColor("#83ACFD")
        set1.lineWidth = 1f
        set1.setDrawCircles(true)
        set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        set1.setDrawVerticalHighlightIndicator(false)
        set1.setDrawHorizontalHighlightIndicator(false)
        set2.setDrawValues(false)
        set2.setDrawCircleHole(false)
        set2.setCircleColor(Color.parseColor("#7EE88D"))
        set2.color = Color.parseColor("#7EE88D")
        set2.lineWidth = 1f
        set2.setDrawCircles(true)
        set2.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        set2.setDrawVerticalHighlightIndicator(false)
        set2.setDrawHorizontalHighlightIndicator(false)

        val lineChart = binding.chart
        lineChart.setPinchZoom(false)
        val xAxis = lineChart.xAxis
        xAxis.setDrawGridLines(false)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // Granularity 1 with a minimum of 0 gives one x label per slot index, each resolved by
        // DayAxisLabelFormatter.
        xAxis.granularity = 1f
        xAxis.axisMinimum = 0f
        xAxis.textColor = Color.parseColor("#99FFFFFF")
        xAxis.textSize = 10f
        xAxis.valueFormatter = DayAxisLabelFormatter(sitList, this)
        val yAxis = lineChart.axisLeft
        // The y axis starts at 0 and steps by whole units, labelled by HourAxisLabelFormatter.
        yAxis.setAxisMinimum(0f)
        yAxis.textColor = Color.parseColor("#99FFFFFF")
        yAxis.textSize = 10f
        yAxis.granularity = 1f
        yAxis.valueFormatter = HourAxisLabelFormatter()
        val yAxisRight = lineChart.axisRight
        yAxisRight.isEnabled = false
        lineChart.isDragEnabled = false //禁止拖拽
        lineChart.setScaleEnabled(false) //禁止缩放
        lineChart.legend.isEnabled = false
        lineChart.description = null

        // The marker gets the slot count and startDate, the same values the slots were built from.
        val markerView = ChartMarkerView(this, sitList.size, startDate)
        markerView.chartView = lineChart
        lineChart.marker = markerView

        // Data is assigned after all axis and data set settings, and invalidate makes the chart
        // redraw with it.
        val lineData = LineData(set1, set2)
        lineChart.data = lineData
        lineChart.invalidate() // refresh
    }

    private fun updateDurations(totalSit: Int, totalStand: Int) {
        // A zero total hides that bar and recolors its number text.
        if (totalSit == 0) {
            binding.progressBar.visibility = View.GONE
            binding.unitText.setTextColor(Color.parseColor("#CCFFFFFF"))
        } else {
            binding.progressBar.visibility = View.VISIBLE
        }
        if (totalStand == 0) {
            binding.progressBarSecond.visibility = View.GONE
            binding.descText.setTextColor(Color.parseColor("#CCFFFFFF"))
        } else {
            binding.progressBarSecond.visibility = View.VISIBLE
        }

        // The larger total fills its bar to 100 and the other is scaled against it: sit 300 and
        // stand 150 gives the stand bar 50. With both totals 0 the first branch divides 0 by 0f,
        // and NaN.toInt() yields 0.
        if (totalSit >= totalStand) {
            binding.progressBar.progress = 100
            binding.progressBarSecond.progress = (totalStand / totalSit.toFloat() * 100).toInt()
        } else {
            binding.progressBarSecond.progress = 100
            binding.progressBar.progress = (totalSit / totalStand.toFloat() * 100).toInt()
        }

        // Daily average over seven days by integer division, split into hours and minutes: a total
        // of 700 gives 100, shown as 1 in timeText and 40 in unitText; below 60 only unitText
        // shows the value, and an exact multiple of 60 shows only the hour count.
        val sitWeek = (totalSit / 7)
        when {
            sitWeek < 60 -> {
                binding.timeText.visibility = View.GONE
                binding.minText.visibility = View.GONE
                binding.unitText.visibility = View.VISIBLE
                binding.valueText.visibility = View.VISIBLE
                binding.unitText.text = sitWeek.toString()
            }

            sitWeek % 60 == 0 -> {
                binding.timeText.visibility = View.VISIBLE
                binding.minText.visibility = View.VISIBLE
                binding.unitText.visibility = View.GONE
                binding.valueText.visibility = View.GONE
                binding.timeText.text = (sitWeek / 60).toString()
            }

            else -> {
                binding.timeText.visibility = View.VISIBLE
                binding.minText.visibility = View.VISIBLE
                binding.unitText.visibility = View.VISIBLE
                binding.valueText.visibility = View.VISIBLE
                binding.timeText.text = (sitWeek / 60).toString()
                binding.unitText.text = (sitWeek % 60).toString()
            }
        }

        // Same split as the sitting average, with lastText taking hours and descText taking
        // minutes.
        val standWeek = totalStand / 7
        when {
            standWeek < 60 -> {
                binding.lastText.visibility = View.GONE
                binding.noteText.visibility = View.GONE
                binding.descText.visibility = View.VISIBLE
                binding.statusText.visibility = View.VISIBLE
                binding.descText.text = standWeek.toString()
            }

            standWeek % 60 == 0 -> {
                binding.lastText.visibility = View.VISIBLE
                binding.noteText.visibility = View.VISIBLE
                binding.descText.visibility = View.GONE
                binding.statusText.visibility = View.GONE
                binding.lastText.text = (standWeek / 60).toString()
            }

            else -> {
                binding.lastText.visibility = View.VISIBLE
                binding.noteText.visibility = View.VISIBLE
                binding.descText.visibility = View.VISIBLE
                binding.statusText.visibility = View.VISIBLE
                binding.lastText.text = (standWeek / 60).toString()
                binding.descText.text = (standWeek % 60).toString()
            }
        }
    }

    class HourAxisLabelFormatter : ValueFormatter() {
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            // Truncates the axis value to an integer and appends the hour suffix, so 2.7 is
            // labelled as 2.
            return value.toInt().toString() + "小时"
        }
    }

    class DayAxisLabelFormatter(
        private val sitList: List<Float>,
        private val activity: SevenDayTotalActivity,
    ) : ValueFormatter() {
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            val index = value.toInt()
            // Slot 6 is startDate itself and gets a fixed label instead of a weekday.
            if (index == 6) {
                return "当日"
            }
            // 相对于最后一天的偏移天数
            val offset = -(sitList.size - index - 1)
            val shiftDate = DateUtils.shiftDate(offset, "yyyy-MM-dd", activity.startDate)
            // The weekday of the shifted date is appended to a fixed prefix to form the label.
            val weekdayOf = DateUtils.weekdayOf(shiftDate)
            return "周$weekdayOf"
        }
    }
}
