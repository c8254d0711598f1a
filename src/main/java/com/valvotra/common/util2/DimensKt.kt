/*
 * Converts dp or sp to whole pixels, rounding to the nearest value: 10dp at density 2.75 gives
 * 27.5 + 0.5 = 28.
 */
package com.valvotra.common.util2

import android.content.Context
import android.view.View

fun Context.dpToPx(dp: Int): Int {
    return (dp * resources.displayMetrics.density + 0.5f).toInt()
}
fun View.viewDpToPx(dp: Int) = context.dpToPx(dp)

fun Context.spToPx(sp: Int): Int {
    return (sp * resources.displayMetrics.scaledDensity + 0.5f).toInt()
}
fun View.viewSpToPx(sp: Int) = context.spToPx(sp)
