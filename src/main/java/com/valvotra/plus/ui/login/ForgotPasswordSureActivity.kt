/*
 * Lets a user set a new password for a phone number already verified by code, then logs them in
 * with the result. initView reads the number and the code from the launching intent and shows the
 * number spaced out. initData wires up the two password fields, their visibility toggles and a
 * throttled submit button. The submit listener checks both entries, hashes the password with MD5
 * and asks the view model to reset it and log in. The view model's LiveData then drives the toasts
 * and, on success, the stored session and the next screen.
 */
package com.valvotra.plus.ui.login

import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.CompoundButton

import androidx.appcompat.widget.AppCompatButton

import com.valvotra.common.base.BaseActivity
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.util2.Md5Hasher
import com.valvotra.common.util2.getStore
import com.valvotra.common.util2.showToast
import com.valvotra.plus.R
import com.valvotra.plus.binding.AccountFormBinding
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.model.LoginData
import com.valvotra.plus.ui.MainActivity
import com.gyf.immersionbar.ImmersionBar

import com.valvotra.common.util.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class ForgotPasswordSureActivity : BaseActivity() {

    /**
     * Calls the binding class's static inflate(LayoutInflater) by reflection and sets its root as
     * the content view, so the layout is attached the first time binding is touched, which is the
     * ImmersionBar call in initView.
     */
    private val binding by lazy {
        (AccountFormBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as AccountFormBinding)
            .also { setContentView(it.root) }
    }

    private val viewModel by viewModel<LoginViewModel>()
    /**
     * Filled from intent extras in initView and read later by ThrottledClickListener when building
     * the reset request.
     */
    private var mobile = ""
    private var verifyCode = ""

    override fun getLayoutId(): Int = R.layout.activity_forgot_sure

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(binding.toolbar)
            .statusBarDarkFont(false, 0.2f)
            .init()
        binding.toolbar.setNavigationOnClickListener { view -> onBackClick(view) }
        observeState(this, viewModel)

        this.mobile = intent.getStringExtra("mobile").toString()
        this.verifyCode = intent.getStringExtra("verify_code").toString()
        if (mobile.isNotEmpty()) {
            updateMobileHint(mobile)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    override fun initData() {
        observeViewModel()
        binding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateButtonState()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.inputEditSecond.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateButtonState()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            togglePasswordVisible(buttonView, isChecked)
        }
        binding.checkBoxSecond.setOnCheckedChangeListener { buttonView, isChecked ->
            toggleConfirmPasswordVisible(buttonView, isChecked)
        }
        binding.submitButton.setOnClickListener(
            ThrottledClickListener(
                binding.submitButton,
                800,
                this@ForgotPasswordSureActivity
            )
        )
    }

    /**
     * Builds a copy of the number with spaces at indices 3 and 8 and drops any other spaces. For
     * example, "13812345678" becomes "138 1234 5678". When sb reaches length 4, a space goes in
     * before the fourth character, and the same happens at length 9.
     */
    private fun updateMobileHint(s: CharSequence?) {
        if (s.isNullOrEmpty()) return
        val sb = StringBuilder()
        for (k in s.indices) {
            // A space already sitting at index 3 or 8 is kept, so that input is not given a second
            // space there.
            if (k != 3 && k != 8 && s[k] == ' ') continue
            else {
                sb.append(s[k])
                if ((sb.length == 4 || sb.length == 9) && sb[sb.length - 1] != ' ') {
                    sb.insert(sb.length - 1, ' ')
                }
            }
        }
        Logger.log("sb:${sb},s:${s}")

        // The action text is updated only when formatting changed something. Input that is already
        // formatted, such as "138 1234 5678", leaves the text as it is.
        if (sb.toString() != s.toString()) {
            with(binding) {
                actionText.text = "正在为+86 ${sb}设置密码"
            }
        }
    }

    private fun observeViewModel() {
        // Every API message is toasted, whether its Boolean flag is true or false.
        viewModel.getMessageData().observe(this) {
            showApiMessage(it)
        }
        viewModel.getLoginData().observe(this) {
            onLoginResult(it)
        }
    }

    private fun showApiMessage(it: Pair<Boolean, String>) {
        Logger.log("getApiMsg,${it}")
        showToast(this@ForgotPasswordSureActivity, it.second)
    }

    /**
     * On success, stores the tokens and user id before choosing a screen. A user with no name is
     * sent to PersonalInfoActivity. Otherwise the login status, name and avatar are saved and
     * MainActivity opens. A false flag does nothing here.
     */
    private fun onLoginResult(it: Pair<Boolean, LoginData?>) {
        Logger.log("getLoginApiStatue,${it}")
        if (it.first) {
            // When the flag is true, LoginData must be non-null. Each !! throws
            // NullPointerException otherwise.
            getStore().encode("KV_LOGIN_TOKEN", it.second!!.session.token)
            getStore().encode("KV_LOGIN_REFRESH_TOKEN", it.second!!.session.refresh_token)
            getStore().encode("KV_LOGIN_AID", it.second!!.user.user_id)
            Logger.log("T::class,${String::class},KV_LOGIN_PHONE,${String::class.simpleName}")
            val phone: String = getStore().decodeString("KV_LOGIN_PHONE", "")!!

            if (it.second!!.user.name.isNullOrEmpty()) {
                PersonalInfoActivity.start(this@ForgotPasswordSureActivity)
                finish()
            } else {
                onLoginComplete(phone, it)
                getStore().encode("KV_LOGIN_STATUS", true)
                getStore().encode("KV_LOGIN_NAME", it.second!!.user.name)
                getStore().encode("KV_LOGIN_AVATAR", it.second!!.user.avatar)
                startActivity(Intent(this@ForgotPasswordSureActivity, MainActivity::class.java))
                finish()
            }
        }
    }

    /**
     * Runs on every keystroke in either field. Submit is enabled only when both passwords have at
     * least 6 characters. Whether they match is checked later, on click.
     */
    private fun updateButtonState() {
        val pwd = binding.inputEdit.text.toString()
        val pwdAgain = binding.inputEditSecond.text.toString()
        val isEnabled = pwd.length >= 6
        val isEnabledAgain = pwdAgain.length >= 6 && isEnabled
        binding.submitButton.isEnabled = isEnabledAgain
    }

    private fun togglePasswordVisible(buttonView: CompoundButton?, isChecked: Boolean) {
        // Changing inputType resets the cursor, so the current text length is saved first and
        // restored as the cursor position, keeping it at the end.
        val selectionStart = binding.inputEdit.text?.length ?: 0
        binding.inputEdit.inputType = if (isChecked) {
            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
        } else {
            InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        }
        binding.inputEdit.setSelection(selectionStart)
    }

    private fun toggleConfirmPasswordVisible(buttonView: CompoundButton?, isChecked: Boolean) {
        val selectionStart = binding.inputEditSecond.text?.length ?: 0
        binding.inputEditSecond.inputType = if (isChecked) {
            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
        } else {
            InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        }
        binding.inputEditSecond.setSelection(selectionStart)
    }

    /**
     * Stores the time of the last accepted click in the target view's tag. A click within
     * throttleMs of it is ignored, for example within 800 ms for the submit button.
     */
    private class ThrottledClickListener(
        private val target: View,
        private val throttleMs: Long,
        private val activity: ForgotPasswordSureActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            // The time is recorded before validation, so a click that fails a check below still
            // blocks the next one for the full throttle period.
            if (currentTime - target.getTagLong() > throttleMs || target is Checkable) {
                target.setTagLong(currentTime)
                val binding = target as AppCompatButton
                val pwd = activity.binding.inputEdit.text.toString()
                val pwdAgain = activity.binding.inputEditSecond.text.toString()
                // Checks run in order: empty password, empty confirmation, then mismatch. Only the
                // first failure is toasted.
                if (pwd.isEmpty()) {
                    showToast(activity, "请设置您的账号密码")
                    return
                }
                if (pwdAgain.isEmpty()) {
                    showToast(activity, "请再次确认您的账号密码")
                    return
                }
                if (pwd != pwdAgain) {
                    showToast(activity, "密码输入不一致，请重试")
                    return
                }
                // Only the MD5 hash of the password is sent, together with the phone number and
                // verification code from the intent.
                activity.viewModel.resetPasswordAndLogin(
                    activity.mobile,
                    Md5Hasher.md5(pwd),
                    activity.verifyCode
                )
            }
        }
    }

    // Called after a successful login with a known user name; does nothing here.
    private fun onLoginComplete(phone: String, it: Pair<Boolean, LoginData?>) {
    }
}
