/*
 * Handles taps on the register button. A timestamp kept on the target view debounces the taps,
 * then the activity's fields are checked in a fixed order, and only after that is registerAndLogin
 * called. Each failed check shows one toast and returns, so only the first problem is reported.
 * The result is handled by RegisterActivity's observers.
 */
package com.valvotra.plus.ui.login

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatButton
import com.valvotra.common.util.Logger
import com.valvotra.common.util2.Md5Hasher
import com.valvotra.common.util2.getStore
import com.valvotra.common.util2.showToast
import com.valvotra.plus.R
import com.valvotra.plus.ext.tagLong

class RegisterClickListener(
    private val target: View,
    private val delay: Long,
    private val activity: RegisterActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        //需要限制快速点击的才调用以下方法
        val currentTime = System.currentTimeMillis()
        // A tap counts when more than delay ms have passed since the stored time, or when the view
        // is Checkable. With delay 800 and an accepted tap at 1000, a tap at 1500 is ignored and
        // one at 1900 is handled. The time is stored before validation, so a tap that only shows a
        // toast still starts the window.
        val lastClickTime = target.tagLong
        if (currentTime - lastClickTime > delay || target is Checkable) {
            target.tagLong = currentTime

            (target as AppCompatButton).let {
                val phone = activity.binding.etPhone.text.toString()
                val verifyCode = activity.binding.etVerifyCode.text.toString()
                val password = activity.binding.etPassword.text.toString()
                val confirmPassword = activity.binding.etConfirmPassword.text.toString()

                // 检查手机号
                when {
                    phone.isEmpty() -> {
                        showToast(activity,"请输入手机号")
                        return
                    }
                    phone.trim().replace(" ", "").length < 11 -> {
                        showToast(activity,activity.getString(R.string.string_add_phone_error))
                        return
                    }
                    // 验证验证码
                    verifyCode.isEmpty() -> {
                        showToast(activity,"请输入验证码")
                        return
                    }
                    // 验证密码
                    password.isEmpty() -> {
                        showToast(activity,"请设置您的账号密码")
                        return
                    }

                    // 验证确认密码
                    confirmPassword.isEmpty() -> {
                        showToast(activity,"请再次确认您的账号密码")
                        return
                    }
                    // 验证密码是否一致
                    password != confirmPassword -> {
                        showToast(activity,"密码输入不一致，请重试")
                        return
                    }
                    else -> {
                        Logger.log("去登录了,$phone,${phone.trim().replace(" ", "")}")
                        // The phone is saved without spaces before the request, so
                        // RegisterActivity can read it back after login and prefill it next time.
                        // The password is sent only as its MD5 hash.
                        getStore().encode("KV_LOGIN_PHONE",phone.trim().replace(" ", ""))
                        activity.viewModel.registerAndLogin( phone.trim().replace(" ", ""),Md5Hasher.md5(password),verifyCode)
                    }
                }
            }
        }
    }
}
