/*
 * Holds a timeout check that runs exactly one of two callbacks, and a string lookup through the
 * SDK application context.
 */
package com.tuya.smart.activator.ui.kit.utils

import com.tuya.smart.activator.ui.kit.extension.res2String
import com.tuya.smart.sdk.TuyaSdk

//检查消耗的时间，如果没有超过最大允许时间调用noTimeoutAction，如果超过调用timeoutAction
internal fun checkTime(
    startTime: Long,
    timeout: Long,
    noTimeoutAction: () -> Unit,
    timeoutAction: () -> Unit
) {
    // Elapsed time equal to timeout still counts as not timed out; startTime and timeout must both
    // be in milliseconds.
    if (System.currentTimeMillis() - startTime > timeout) {
        timeoutAction.invoke()
    } else {
        noTimeoutAction.invoke()
    }
}

fun getString(resId: Int): String {
    return resId.res2String(TuyaSdk.getApplication())
}
