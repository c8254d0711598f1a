/*
 * Handles the verification-code step of account deletion. getVerifyCode reads the country code,
 * user name and mode from the view and asks the TuyaHomeSdk user instance to send a code. The
 * SDK's reply is posted to mHandler as message 120 on success or 121 on failure. handleMessage
 * reports only failures to the view, because the success branch is empty. The class also returns
 * the current user and that user's head picture URL from the SDK.
 */
package com.tuya.smart.login.base.presenter

import android.app.Activity
import android.os.Message
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.login.base.view.ILogoffUserView
import com.tuya.smart.sdk.api.IResultCallback
import com.syteno.stencil.helper.MessageHelper

class LogoffUserPresenter(activity: Activity,iLogoffUserView: ILogoffUserView): BasePresenter() {

    val MSG_SEND_VALIDATE_CODE_SUCCESS = 120
    val MSG_SEND_VALIDATE_CODE_ERROR = 121
    var mActivity : Activity ?= activity
    var mView : ILogoffUserView?= iLogoffUserView

    private fun sendVerifyCodeWithUserName(countryCode: String?, username: String?, type: Int) {
        TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(username,
            "", countryCode, type, object : IResultCallback {
                override fun onError(code: String, error: String) {
                    L.i("AccountInputPresenter", "codeGetListene " + code + "   " + error)
                    val msg: Message = MessageHelper.createErrorMessage(MSG_SEND_VALIDATE_CODE_ERROR, code, error)
                    mHandler.sendMessage(msg)
                }

                override fun onSuccess() {
                    val msg: Message = MessageHelper.obtainMessage(MSG_SEND_VALIDATE_CODE_SUCCESS)
                    mHandler.sendMessage(msg)
                }
            })
    }

    fun getVerifyCode() {
        // The values are read from the view at call time; a null country code or user name is
        // passed on unchanged.
        sendVerifyCodeWithUserName(mView?.getCountryCode(), mView?.getUserName(), mView?.getMode()!!)

    }

    /**
     * Returns the same value as getUserHeadPhotoUrl, so the result is never null despite the
     * nullable return type.
     */
    fun getHeadPhotoUrl(): String? = getUserHeadPhotoUrl()

    fun getUserHeadPhotoUrl(): String = getUserInfo()?.headPic ?: ""

    /**
     * Read from the SDK on every call, so it is null when no one is signed in.
     */
    fun getUserInfo(): User? = TuyaHomeSdk.getUserInstance().user

    override fun handleMessage(msg: Message): Boolean {
        when(msg.what){
            // A successful send produces no view callback.
            MSG_SEND_VALIDATE_CODE_SUCCESS ->{

            }
            MSG_SEND_VALIDATE_CODE_ERROR -> {
                // This is the Result that MessageHelper.createErrorMessage built in onError.
                val result = msg.obj as Result
                mView?.sendVerifyCodeError(result.errorCode, result.error)
            }
        }
        return super.handleMessage(msg)
    }

}
