package com.valvotra.common.base.ext

import android.content.Context
import com.valvotra.common.util2.showToast

/** A short message from any Context (common.util2.showToast); null shows nothing. */
fun Context.toast(message: String?) {
    showToast(message ?: "")
}

/** The same message in function form. */
fun show(context: Context, message: String?) {
    // Same as context.toast(message), for callers that prefer a plain function.
    context.showToast(message ?: "")
}
