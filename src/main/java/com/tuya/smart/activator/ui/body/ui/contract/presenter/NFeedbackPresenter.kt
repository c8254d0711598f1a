/*
 * Submits network-configuration failure feedback through FeedbackManager and tells the view
 * whether the submission succeeded. Each argument is copied into a FeedbackParam builder as given,
 * nulls included, and the result string of a success is not used.
 */
package com.tuya.smart.activator.ui.body.ui.contract.presenter

import com.tuya.smart.activator.feedback.api.FeedbackManager
import com.tuya.smart.activator.feedback.api.bean.FeedbackParam
import com.tuya.smart.activator.feedback.api.call.ResultCall
import com.tuya.smart.activator.ui.body.ui.contract.view.IFeedbackView
import com.tuya.smart.android.mvp.presenter.BasePresenter

class NFeedbackPresenter(val mConfigFailureView: IFeedbackView) : BasePresenter() {

    /**
     * @param configWay         配网方式
     * @param failureType       故障类型
     * @param checkContentArray 故障项列表
     * @param checkItem         出现项情况
     * @param inputContent      故障描述
     */
    fun feedback(
        configWay: Int?,
        failureType: String?,
        checkContentArray: List<String>?,
        checkItem: List<Boolean>?,
        inputContent: String?
    ) {
        FeedbackManager.feedback(FeedbackParam
            .Builder()
            .apply {
                setConfigWay(configWay)
                setFailureType(failureType)
                setCheckContentArray(checkContentArray)
                setCheckItems(checkItem)
                setInputContent(inputContent)
            }
            .build(), object : ResultCall<String>() {
            // The error message and code are dropped; the view only learns that the submission
            // failed.
            override fun onError(errorMessage: String, errorCode: String) {
                mConfigFailureView.onFeedbackFailure()
            }

            override fun onSuccess(result: String) {
                mConfigFailureView.onFeedbackSuccess()
            }

        })

    }
}
