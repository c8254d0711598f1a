/*
 * Runs a block on the main thread through one lazily created main-looper Handler.
 */
package com.tuya.smart.activator.ui.kit.utils

import android.os.Handler
import android.os.Looper

private val mHandler by lazy {
    Handler(Looper.getMainLooper())
}
//在主线程中执行
fun runOnUiThread (action: () -> Unit) {
    // On the main thread the block runs at once, synchronously.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        action.invoke()
    }else {
        mHandler.post { action.invoke() }
    }
}
