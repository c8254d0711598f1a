/*
 * Draws the popup shown over a tapped line-chart point. refreshContent tints an icon by the
 * entry's data label, turns the entry's x index into a calendar date counted back from endTime,
 * and writes the label with y read as hours and shown as hours and minutes. getOffset then places
 * the marker centred above the point.
 */
package com.valvotra.plus.view

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.valvotra.plus.R
import com.valvotra.plus.utils.DateUtils
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import java.text.DecimalFormat

/**
 * 自定义图表标记视图，用于在点击图表数据点时显示详细信息
 * @param context 上下文
 * @param dayCount 数据总天数，用于计算日期
 * @param endTime 最后一天的时间戳
 */
class ChartMarkerView(
    context: Context,
    private val dayCount: Int,
    private val endTime: Long
) : MarkerView(context, R.layout.view_line_chart_marker) {

    private val decimalFormat = DecimalFormat("#.#")
    private val dateView: TextView = findViewById(R.id.tv_marker_date)
    private val contentView: TextView = findViewById(R.id.tv_marker_content)
    private val iconView: ImageView = findViewById(R.id.iv_marker)

    /**
     * 格式化时间显示
     * @param hour 小时数（可能为小数）
     * @return 格式化后的时间字符串
     */
    private fun formatDuration(hour: Float): String {
        // Worked: y 1.5 gives 90 minutes, shown as 1小时30分钟; y 0.5 gives 30分钟; y 2 gives 2小时. toInt
        // truncates any leftover fraction of a minute.
        val minutes = hour * 60
        val totalMinutes = minutes.toInt()
        return when {
            minutes < 60f -> "${totalMinutes}分钟"
            totalMinutes % 60 == 0 -> "${totalMinutes / 60}小时"
            else -> "${totalMinutes / 60}小时${totalMinutes % 60}分钟"
        }
    }

    /**
     * 设置标记视图的偏移位置
     * @return 偏移量
     */
    override fun getOffset(): MPPointF {
        // Moving left by half the width and up by the full height puts the marker's bottom centre
        // on the touched point.
        return MPPointF((-(width / 2)).toFloat(), (-height).toFloat())
    }

    /**
     * 刷新内容显示
     * @param e 数据点
     * @param highlight 高亮信息
     */
    override fun refreshContent(e: Entry, highlight: Highlight?) {
        iconView.setImageResource(R.drawable.app_shape_24)
        // Labels containing 站姿 get the green tint; every other label gets the blue one.
        if(e.data.toString().contains("站姿")){
            iconView.setColorFilter(Color.parseColor("#7EE88D"))
        }else{
            iconView.setColorFilter(Color.parseColor("#83ACFD"))
        }
        // The last index, dayCount - 1, maps to endTime itself; with dayCount 7 and x 4 the shift
        // is -2 days. The date is computed twice: once as MM-dd for display and once as yyyy-MM-dd
        // for weekdayOf.
        dateView.text = DateUtils.shiftDate(
            -(dayCount - e.x.toInt() - 1),
            "MM-dd",
            endTime
        ) + " 周" + DateUtils.weekdayOf(
            DateUtils.shiftDate(
                -(dayCount - e.x.toInt() - 1),
                "yyyy-MM-dd",
                endTime
            )
        )
        contentView.text = e.data.toString() + ":" + formatDuration(e.y)
        // Called after the text is set so MarkerView measures and lays itself out with the new
        // content.
        super.refreshContent(e, highlight)
    }
}
