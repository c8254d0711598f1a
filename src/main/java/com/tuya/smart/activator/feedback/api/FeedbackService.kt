package com.tuya.smart.activator.feedback.api

import com.tuya.smart.activator.feedback.api.bean.FeedbackParam
import com.tuya.smart.activator.feedback.api.call.ResultCall
import com.tuya.smart.activator.feedback.usecase.FeedbackUseCase
import com.tuya.smart.api.service.MicroService

/**
 * The service behind FeedbackManager, registered with MicroServiceManager under this class's name:
 * each feedback runs one FeedbackUseCase.
 */
open class FeedbackService : MicroService(), IFeedbackManager {

    /**
     * Each call builds a new FeedbackUseCase, so feedbacks share no state. The result reaches
     * call; nothing is returned.
     */
    override fun feedback(feedbackParam: FeedbackParam, call: ResultCall<String>) {
        FeedbackUseCase(feedbackParam, call).execute()
    }
}
