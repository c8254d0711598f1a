/*
 * Formats a chart value as a duration label, reading it as minutes, and pie slice labels reuse the
 * same text.
 */
package com.valvotra.plus.utils

import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter

class DurationFormatter : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        val intValue = value.toInt()
        return if (value < 60) {
            "${intValue}分钟"
        } else {
            // Fractions are dropped by toInt first; 135 gives remainder 15 and "2小时15分钟", while
            // 120 leaves remainder 0 and gives just "2小时".
            val remainder = intValue % 60
            if (remainder == 0) {
                "${intValue / 60}小时"
            } else {
                "${intValue / 60}小时${remainder}分钟"
            }
        }
    }

    override fun getPieLabel(value: Float, pieEntry: PieEntry): String {
        return getFormattedValue(value)
    }
}
