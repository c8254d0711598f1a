/*
 * Connects the logoff password screen to LogoffPasswordInputModel. checkPasswordLogoff hands the
 * password to the model along with one shared callback. That callback turns each outcome into a
 * message on mHandler: 105 for success, 106 for error. handleMessage then reports the result to
 * the view, so view updates run where the handler delivers messages rather than inside the network
 * callback.
 */
package com.tuya.smart.login.base.presenter

import android.content.Context
import android.os.Message
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.login.base.model.LogoffPasswordInputModel
import com.tuya.smart.login.base.view.ILogoffPasswordInputView
import com.tuya.smart.sdk.api.IResultCallback
import com.syteno.stencil.helper.MessageHelper

class LogoffUserPasswordInputPresenter(private var context: Context, private var mView: ILogoffPasswordInputView) : BasePresenter(){

    /**
     * Built with the handler inherited from BasePresenter.
     */
    private var mModel: LogoffPasswordInputModel = LogoffPasswordInputModel(context, mHandler)

    private val CHECK_PASSWORD_SUCCESS_MSG : Int = 105
    private val CHECK_PASSWORD_ERROR_MSG : Int = 106

    fun checkPasswordLogoff(passwd: String?) {
        mModel?.checkPasswordLogoff(passwd, callback)
    }

    fun getUserInfo(): User? = mModel.userInfo

    fun getHeadPhotoUrl(): String? = mModel.headPhotoUrl

    /**
     * The callback only posts messages and never calls mView itself, so every view update goes
     * through handleMessage.
     */
    var callback: IResultCallback = object : IResultCallback{
        override fun onError(code: String, error: String) {
            // The code and text travel in msg.obj as a Result, which handleMessage casts back.
            val msg: Message = MessageHelper.createErrorMessage(CHECK_PASSWORD_ERROR_MSG, code, error)
            mHandler.sendMessage(msg)
        }

        override fun onSuccess() {
            mHandler.sendEmptyMessage(CHECK_PASSWORD_SUCCESS_MSG)
        }

    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == CHECK_PASSWORD_SUCCESS_MSG){
            mView.checkPasswordSuccess()
        }else if (msg.what == CHECK_PASSWORD_ERROR_MSG){
            val result = msg.obj as Result
            mView.checkPasswordError(result.errorCode, result.error)
        }
        // Any other message ids reach only the base class; handled ids are passed on to it as
        // well.
        return super.handleMessage(msg)
    }
}
