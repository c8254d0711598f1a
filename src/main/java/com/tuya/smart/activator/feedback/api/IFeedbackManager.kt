/*
 * The result comes back through ResultCall: a String on success, or an error message and code.
 */
package com.tuya.smart.activator.feedback.api

import com.tuya.smart.activator.feedback.api.bean.FeedbackParam
import com.tuya.smart.activator.feedback.api.call.ResultCall

/**
 * Sends the user's pairing-failure feedback.
 */
interface IFeedbackManager {

    fun feedback(feedbackParam: FeedbackParam, call: ResultCall<String>)
}
