/*
 * Builds a session-bound request to the tuya.council.feedback.add API, version 1.0, and sends it
 * asynchronously. The String result goes to the given listener.
 */
package com.tuya.smart.activator.feedback.model.business

import com.tuya.smart.activator.feedback.model.bean.FeedBackJsonInput
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaApiParams

class ActivatorBusiness : Business() {
    fun feedback(jsonInput: FeedBackJsonInput?, netWorkMode: Int?, fbCategoryIds: List<Int>?, questionCodes: List<Int>?, listener: ResultListener<String>) {
        val params: TuyaApiParams = TuyaApiParams(API_NAME_FEEDBACK, "1.0")
        params.setSessionRequire(true)
        params.setThrowCache(true)
        // Category ids are sent only when the list is non-null and non-empty. The fields added
        // below are passed on even when they are null.
        fbCategoryIds?.apply {
            if (this.isNotEmpty()) {
                params.putPostData("fbCategoryIds", fbCategoryIds as Any)
            }
        }
        params.putPostData("jsonInput", jsonInput)
        params.putPostData("netwrokMode", netWorkMode)
        params.putPostData("questionCode", questionCodes)


        asyncRequest(params, String::class.java, listener)
    }

    companion object {
        private const val API_NAME_FEEDBACK = "tuya.council.feedback.add"

    }
}
