package com.tuya.smart.camera.devicecontrol.operate

import com.tuya.smart.android.common.utils.L

import java.util.ArrayList

/**
 * 设备控制回报的控制成功或失败通知
 */
internal class DPPublishCallManager {
    
    /**
     * Calls are matched by dpCode; duplicates are allowed and the earliest saved one is resolved
     * first (for a success, the earliest that has not timed out).
     */
    private val mDPPublishCallList = ArrayList<DPPublishCall>()

    fun onPublishDpsFail(dpCode: String?, errorCode: String?, errorMsg: String?) {
        // Null or empty codes cannot match a saved call and are ignored.
        if (dpCode.isNullOrEmpty()) {
            return
        }
        val dpPublishCall = mDPPublishCallList.find { it.dpCode == dpCode }
        if (dpPublishCall != null) {
            // Removed before notifying, so each saved call is resolved at most once.
            mDPPublishCallList.remove(dpPublishCall)
            dpPublishCall.onPublishDpsFail(errorCode, errorMsg)
        }
    }

    fun onPublishDpsSuccess(dpCode: String?) {
        if (dpCode.isNullOrEmpty()) {
            return
        }
        // Calls for this code that waited past their timeout never got their reply; they are
        // dropped, so the reply goes to the earliest call still waiting.
        mDPPublishCallList.removeAll { it.dpCode == dpCode && it.isTimeout() }
        val dpPublishCall = mDPPublishCallList.find { it.dpCode == dpCode }
        if (dpPublishCall != null) {
            mDPPublishCallList.remove(dpPublishCall)
            dpPublishCall.onPublishDpsSuccess()
        }
    }

    fun saveCall(call: DPPublishCall) {
        mDPPublishCallList.add(call)
        L.i(TAG, "${call.dpCode} saveCall")
    }

    companion object {
        const val TAG = "DPPublishCallManager"
    }
}
