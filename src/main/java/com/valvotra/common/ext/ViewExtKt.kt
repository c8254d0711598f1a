package com.valvotra.common.ext

import android.app.Activity
import android.view.View
import androidx.viewbinding.ViewBinding
import com.valvotra.plus.ext.binding as plusBinding
import com.valvotra.plus.ext.clickWithTrigger

// The activity binding delegate and the throttled click of com.valvotra.plus.ext, under this
// package.
inline fun <reified T : ViewBinding> Activity.binding(): Lazy<T> = plusBinding()

/**
 * The default 800 is passed to clickWithTrigger unchanged. block receives the clicked view typed
 * as T.
 */
fun <T : View> T.singleClick(delay: Long = 800, block: (T) -> Unit) = clickWithTrigger(delay, block)
