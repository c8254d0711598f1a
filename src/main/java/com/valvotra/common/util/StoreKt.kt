/*
 * Re-exports typed store reads and the status bar helpers of common.util2 under this package.
 */
package com.valvotra.common.util

import android.app.Activity
import android.content.Context
import androidx.annotation.ColorInt
import com.valvotra.common.util2.decodeValue
import com.valvotra.common.util2.setStatusBarColor2
import com.valvotra.common.util2.statusBarHeight
import com.valvotra.common.util2.store as storeKt

// Helpers of common.util2 under the names used from this package.
inline fun <reified T> get(key: String): T = storeKt.decodeValue(key)

/**
 * These Java-callable static wrappers only forward to the common.util2 extensions, colouring the
 * activity's status bar or reading its height.
 */
object StatusBarUtils {
    @JvmStatic
    fun setStatusBarColor(activity: Activity, @ColorInt color: Int) = activity.setStatusBarColor2(color)

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = context.statusBarHeight()
}
