/*
 * Wraps one caller's publish callback for a DP code and stamps it with its creation time. A
 * success that arrives after the timeout is only logged, while a failure is always forwarded.
 */
package com.tuya.smart.camera.devicecontrol.operate

import com.tuya.smart.android.common.utils.L

/**
 * DP发布成功或失败的回调
 */
class DPPublishCall(val dpCode: String?, val callback: IPublishDpsCallback?) : IPublishDpsCallback {

    /**
     * 请求开始的时间戳
     */
    var requestTimeMillis = System.currentTimeMillis()

    companion object {
        /**
         * 发布超时时间（毫秒）
         */
        const val DEFAULT_PUBLISH_TIMEOUT = 10 * 1000
    }

    /**
     * 是否请求超时了
     */
    internal fun isTimeout(): Boolean {
        // A zero timestamp disables the timeout, so such a call never expires.
        if (requestTimeMillis == 0L) {
            return false
        }
        // Example: created at 1000 ms and succeeding at 11500 ms gives 10500 > 10000, so the call
        // has timed out; exactly 10000 ms still counts as in time.
        return System.currentTimeMillis() - requestTimeMillis > DEFAULT_PUBLISH_TIMEOUT
    }

    override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {
        callback?.onPublishDpsFail(errorCode, errorMsg)
        L.i(DPPublishCallManager.TAG, "$dpCode onPublishDpsFail")
    }

    override fun onPublishDpsSuccess() {
        if (isTimeout()) {
            L.i(DPPublishCallManager.TAG, "$dpCode onPublishDpsSuccess time out:${System.currentTimeMillis() - requestTimeMillis}")
        } else {
            callback?.onPublishDpsSuccess()
            L.i(DPPublishCallManager.TAG, "$dpCode onPublishDpsSuccess")
        }
    }
}
