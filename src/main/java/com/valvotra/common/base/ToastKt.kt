package com.valvotra.common.base

import android.content.Context
import com.valvotra.common.util2.showToast

/** A short message from any Context (common.util2.showToast); null shows nothing. */
fun Context.toast(message: String?) {
    // Two toast extensions with this signature exist; the imports decide which one is used.
    showToast(message ?: "")
}
