/*
 * Handles taps on the get-code button with the same timestamp debounce as the register listener.
 * It requires a non-empty phone of at least 11 characters once spaces are removed, and a ticked
 * agreement, before LoginViewModel sends a REGISTER code. RegisterActivity's count-down observer
 * then updates the button.
 */
package com.valvotra.plus.ui.login

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import com.valvotra.common.util.Logger
import com.valvotra.common.util2.showToast
import com.valvotra.plus.ext.tagLong
import com.valvotra.plus.model.enum_.VerifyCodeType

class VerifyCodeClickListener(
    private val target: View,
    private val delay: Long,
    private val activity: RegisterActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        //需要限制快速点击的才调用以下方法
        val currentTime = System.currentTimeMillis()
        val lastClickTime = target.tagLong
        if (currentTime - lastClickTime > delay || target is Checkable) {
            // Stored before the checks, so with RegisterActivity's 800 ms delay a tap that only
            // produced a toast still blocks the next 800 ms.
            target.tagLong = currentTime

            (target as AppCompatTextView).let {
                Logger.log("获取验证码")
                // 获取用户输入的手机号
                val phone = activity.binding.etPhone.text.toString()
                if (phone.isEmpty()) {
                    showToast(activity,"请输入手机号")
                    return
                }

                // 处理手机号格式
                val phoneNumber = phone.trim().replace(" ", "")
                if (phoneNumber.length < 11) {
                    showToast(activity,"手机号输入错误，请重试")
                    return
                }
                if (!activity.binding.cbAgreement.isChecked) {
                    showToast(activity,"请仔细阅读用户协议和隐私政策")
                    return
                }
                activity.viewModel.sendVerifyCode(phoneNumber, VerifyCodeType.REGISTER.name)
            }

        }

    }
}
