package com.valvotra.common.utils

import android.content.Context
import com.valvotra.common.util.StatusBarUtils as UtilStatusBarUtils

// Helpers of common.util2 under the names used from this package.
object DimensUtils {
    /** dp to px (as common.util2.dpToPx, without rounding: corner radii take fractions). */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density
}

/**
 * An alias, not a copy: the same object as common.util.StatusBarUtils, reachable from this
 * package.
 */
typealias StatusBarUtils = UtilStatusBarUtils
