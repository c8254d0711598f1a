package com.valvotra.plus.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Date formatting and parsing of the booking, health and chart screens (local time zone). */
object DateUtils {
    /** The server's date-time pattern. */
    @JvmStatic
    fun getDateFormat(): String = "yyyy-MM-dd HH:mm:ss"

    /** The time [millis] in [pattern]. */
    @JvmStatic
    fun formatDate(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    // The same formatting under the names the screens use.
    @JvmStatic
    fun format(millis: Long, pattern: String): String = formatDate(millis, pattern)

    @JvmStatic
    fun formatTime(millis: Long, pattern: String): String = formatDate(millis, pattern)

    @JvmStatic
    fun formatMillis(millis: Long, pattern: String): String = formatDate(millis, pattern)

    /** The text [text] read with [pattern]. */
    @JvmStatic
    fun parseDate(pattern: String, text: String): Date =
        SimpleDateFormat(pattern, Locale.getDefault()).parse(text)!!

    /** The day [offset] days from [baseMillis] in [pattern]. */
    @JvmStatic
    fun shiftDate(offset: Int, pattern: String, baseMillis: Long): String {
        // Adding to DAY_OF_MONTH carries over into months and years: the last day of a month plus
        // 1 gives the first of the next. Negative offsets go back.
        val calendar = Calendar.getInstance().apply {
            timeInMillis = baseMillis
            add(Calendar.DAY_OF_MONTH, offset)
        }
        return formatDate(calendar.timeInMillis, pattern)
    }

    /** Today plus [dayOffset] days, as yyyy-MM-dd. */
    @JvmStatic
    fun getDateString(dayOffset: Int): String = shiftDate(dayOffset, "yyyy-MM-dd", System.currentTimeMillis())

    /** True when [date] is on today's calendar day. */
    @JvmStatic
    fun isToday(date: Date): Boolean = formatDate(date.time, "yyyy-MM-dd") == getDateString(0)

    /** The weekday of a yyyy-MM-dd day as one Chinese character (一 … 日). */
    @JvmStatic
    fun weekdayOf(day: String): String {
        // Throws when day is not yyyy-MM-dd text.
        val calendar = Calendar.getInstance().apply { time = parseDate("yyyy-MM-dd", day) }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so minus one indexes the array
        // starting at 日.
        return arrayOf("日", "一", "二", "三", "四", "五", "六")[calendar.get(Calendar.DAY_OF_WEEK) - 1]
    }

    /** Seconds as hours (chart values). */
    @JvmStatic
    fun secondsToFloat(seconds: Int): Float = seconds / 3600f

    /** A duration in seconds as a label: "1小时", "30分钟", "1小时30分钟". */
    @JvmStatic
    fun formatDuration(seconds: Int): String {
        // Leftover seconds are dropped. For example, 5400 gives 1小时30分钟, 59 gives 0分钟, and 0 gives
        // 0分钟.
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        return when {
            hours == 0 -> "${minutes}分钟"
            minutes == 0 -> "${hours}小时"
            else -> "${hours}小时${minutes}分钟"
        }
    }
}
