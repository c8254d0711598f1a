/*
 * Exposes feedback submission as a singleton that passes each request to a FeedbackService found
 * through MicroServiceManager.
 */
package com.tuya.smart.activator.feedback.api

import com.tuya.smart.activator.feedback.api.bean.FeedbackParam
import com.tuya.smart.activator.feedback.api.call.ResultCall
import com.tuya.smart.api.service.MicroServiceManager

object FeedbackManager : IFeedbackManager{


    /**
     * The service is resolved on first use only. If the lookup gives null or an object of another
     * type, the cast throws.
     */
    private val mFeedbackService: FeedbackService by lazy {
        MicroServiceManager.getInstance().findServiceByInterface(FeedbackService::class.java.name) as FeedbackService
    }

    override fun feedback(
        feedbackParam: FeedbackParam,
        call: ResultCall<String>
    ) {
        mFeedbackService.feedback(feedbackParam,call)
    }
}
