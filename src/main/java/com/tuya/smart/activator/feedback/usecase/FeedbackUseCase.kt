/*
 * Builds a network-configuration failure report from a FeedbackParam and submits it through
 * ActivatorBusiness, handing the outcome to a ResultCall. execute turns the checked reasons into
 * answer codes and a description text of the form "failureType: reasons, input [EZ|AP]", derives a
 * connect way from configWay, and sends these with fixed hardware fields. The reply arrives
 * asynchronously through the listener, which forwards only non-null results and responses.
 */
package com.tuya.smart.activator.feedback.usecase

import com.tuya.smart.activator.feedback.api.bean.FeedbackParam
import com.tuya.smart.activator.feedback.api.call.ResultCall
import com.tuya.smart.activator.feedback.model.bean.FeedBackJsonInput
import com.tuya.smart.activator.feedback.model.business.ActivatorBusiness
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse

class FeedbackUseCase(
    var feedbackParam: FeedbackParam,
    var resultCall: ResultCall<String>,
) : UseCase {

    /**
     * Answer codes collected into answerBtns and sent with the request.
     */
    companion object {
        const val NO_QUESTION_CODE = 0      // Select 'other reason', API parameter field.
        const val HOW_RESET_DEVICE = 1      // 'How to reset the device'
        const val LIGHT_FAST_FICKER = 2     // Light blinks quickly
        const val LIGHT_FLOW_FICKER = 3     // Light blinks slowly
        const val WIFI_5G = 4               // WIFI is 5G
    }

    private val mActivatorBusiness = ActivatorBusiness()
    override fun execute() {
        val answerBtns: MutableList<Int> = ArrayList()
        val contentBuilder = StringBuilder()
        // Indexes in checkItems line up with checkContentArray: the text appended for a checked
        // index comes from the same index there.
        val checkList: List<Boolean>? = feedbackParam.checkItems
        val relatedProblems = listOf(2, 104)
        val startActivateTime: Long = System.currentTimeMillis()

        contentBuilder.append(feedbackParam.failureType + ": ")
        // Example: checkItems [true, false, true] with configWay 1 gives answerBtns [1, 4] and
        // content "type: a, c, input [EZ]". A non-empty list with no true entries leaves
        // answerBtns empty.
        if (!checkList.isNullOrEmpty()) { // Select one or more possible reason.
            for (i in checkList.indices) {
                if (checkList[i]) {
                    feedbackParam.checkContentArray?.let {
                        contentBuilder.append(it[i] + ", ")
                    }
                    if (i == 0) {
                        answerBtns.add(HOW_RESET_DEVICE)
                    } else if (i == 1) {
                        // Index 1 adds a code only when configWay is 1 or 2; a null or other
                        // configWay adds nothing.
                        feedbackParam.configWay?.also {
                            if (it == 1) {
                                answerBtns.add(LIGHT_FAST_FICKER)
                            } else if (it == 2) {
                                answerBtns.add(LIGHT_FLOW_FICKER)
                            }
                        }
                    } else if (i == 2) {
                        answerBtns.add(WIFI_5G)
                    }
                }
            }
        } else { // Select "Other reason".
            // Reached for both a null and an empty checkItems list.
            answerBtns.add(NO_QUESTION_CODE)
        }
        contentBuilder.append(feedbackParam.inputContent)

        // Stays 0 (the same as EZ) when configWay is null or not 1 or 2, and then no mode tag is
        // appended.
        var connectWay: Int = 0
        feedbackParam.configWay?.also {
            if (it == 1) { // EZ
                connectWay = 0
                contentBuilder.append(" [EZ]")
            } else if (it == 2) { // AP
                connectWay = 1
                contentBuilder.append(" [AP]")
            }
        }

        // API
        mActivatorBusiness.feedback(
            FeedBackJsonInput.Builder().apply {
                setHdId("OTHER_HDID")
                setHdType(11)
                setOccurTime(startActivateTime)
                // The same list is passed again as a separate argument to feedback.
                setFbCategoryIds(relatedProblems)  // Relate questions.
                setContent(contentBuilder.toString())  // Problem description.
            }.build(), connectWay, relatedProblems, answerBtns,
            object : Business.ResultListener<String> {
                // A failure with a null response produces no callback.
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                    if (bizResponse != null) {
                        resultCall.onError(bizResponse.errorMsg, bizResponse.errorCode)
                    }
                }
                // A success with a null result produces no callback.
                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                    if (bizResult != null ) {
                        resultCall.onSuccess(bizResult)
                    }
                }
            })

    }
}
