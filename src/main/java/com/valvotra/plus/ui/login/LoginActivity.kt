/*
 * Shows a phone-based login screen that lets the user switch between password login and
 * verification-code login using one shared input field. Typing in the phone field regroups the
 * digits with spaces, and every edit re-checks whether the submit and code buttons should be
 * enabled. Submitting strips the spaces, saves the phone number, and asks the view model to log
 * in; password mode sends an MD5 hash and code mode sends the code as typed. The view model's
 * LiveData results come back to observers here, which store the session values and open either the
 * profile-completion screen or the main screen.
 */
package com.valvotra.plus.ui.login

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Checkable
import android.widget.TextView
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.util2.Md5Hasher
import com.valvotra.common.util2.getString
import com.valvotra.common.util2.showToast
import com.valvotra.common.util2.store
import com.valvotra.plus.R
import com.valvotra.plus.binding.MemberEditBinding
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.model.LoginData
import com.valvotra.plus.model.enum_.VerifyCodeType
import com.valvotra.plus.ui.MainActivity
import com.valvotra.plus.ui.visitor.VisitorActivity
import com.gyf.immersionbar.ImmersionBar
import com.valvotra.common.util.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginActivity : BaseActivity() {


    //视图
    private val binding: MemberEditBinding by lazy {
        // The first access to binding inflates the layout and also sets it as the content view, so
        // the lazy block runs that step only once.
        MemberEditBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    private val viewModel: LoginViewModel by viewModel()

    /**
     * 是否为验证码登录
     */
    var codeLogin = false

    //监听数据变化
    private fun observeViewModel() {
        // Each message pair's second value is shown as a toast; its first value is only logged.
        viewModel.getMessageData().observe(this) {
            Logger.a("getApiMsg,$it")
            showToast(this, it.second)
        }
        // Nothing happens unless the pair's first value is true; its second value carries the
        // session and user data saved below.
        viewModel.getLoginData().observe(this) {
            Logger.a("getLoginApiStatue,$it")
            if (it.first) {
                store.encode("KV_LOGIN_TOKEN", it.second.session.token)
                store.encode("KV_LOGIN_REFRESH_TOKEN", it.second.session.refresh_token)
                store.encode("KV_LOGIN_AID", it.second.user.user_id)
                // The phone number read here was written by submitLogin just before the login
                // request was made.
                val phone = store.getString("KV_LOGIN_PHONE")
                Logger.a("phone:" + phone.subSequence(0, 10).toString().toInt())
                // A user with an empty or null name has not finished their profile, so login ends
                // on the info page and the login status flag is not set in this branch.
                if (it.second.user.name.isNullOrEmpty()) {
                    //跳转到信息完善页面
                    PersonalInfoActivity.start(this)
                    finish()
                } else {
                    saveLoginInfo(phone, it)
                    //跳转到主页
                    store.encode("KV_LOGIN_STATUS", true)
                    store.encode("KV_LOGIN_NAME",it.second.user.name)
                    store.encode("KV_LOGIN_AVATAR",it.second.user.avatar)

                    startActivity(Intent(this,MainActivity::class.java))
                    finish()
                }
            }
        }
        // The countdown pair gives the label text as its second value; a false first value
        // disables the code button while the countdown runs.
        viewModel.getCountDownData().observe(this) {
            binding.labelText9.text = it.second
            if (!it.first) {
                binding.labelText9.setTextColor(Color.parseColor("#66FFFFFF"))
                binding.labelText9.isEnabled = false
            } else {
                binding.labelText9.setTextColor(resources.getColor(R.color.white))
                binding.labelText9.isEnabled = true
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(binding.firstDivider)
            .statusBarDarkFont(false, 0.2f)
            .init()
        observeState(this, viewModel)

        //回填上次登录的手机号
        val phone = store.getString("KV_LOGIN_PHONE")
        // The stored number is digits only, so formatPhoneInput re-inserts the spaces. The cursor
        // is then moved to the end, and the buttons are re-evaluated so a returning user starts
        // with the correct state.
        if (phone.isNotEmpty()) {
            formatPhoneInput(phone)
            binding.phoneInput.setSelection(binding.phoneInput.length())
            updateLoginButtonState()
        }
        val ss = SpannableStringBuilder()
        ss.append("同意 用户协议 和 隐私政策")
        // In the consent text, the first space is at index 2, so the range 3 to 7 covers the
        // user-agreement words. The second link uses the fixed range 10 to 14, which covers the
        // last four characters. Changing the text means recalculating both ranges.
        val start = "同意 用户协议 和 隐私政策".indexOf(" ")
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(
                    this@LoginActivity, "https://h5.app.example/app2.0/web/service.html", "用户协议"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Turning off underlining lets the link show only the separate color span as its
                // styling.
                ds.isUnderlineText = false
            }
        }, start + 1, start + 5, 0)
        ss.setSpan(
            ForegroundColorSpan(Color.parseColor("#83ACFD")),
            start + 1,
            start + 5,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(
                    this@LoginActivity, "https://h5.app.example/app2.0/web/privacy.html", "隐私协议"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, 10, 14, 0)
        ss.setSpan(
            ForegroundColorSpan(Color.parseColor("#83ACFD")), 10, 14, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        binding.labelText2.movementMethod = LinkMovementMethod.getInstance()//开始响应点击事件
        binding.labelText2.setText(ss, TextView.BufferType.SPANNABLE)

        // Returning false leaves the IME's default handling in place after the login attempt.
        binding.nameInput.setOnEditorActionListener { v, actionId, e ->
            //监听键盘上"完成"的按钮
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitLogin()
            }
            false
        }
        binding.labelText10.setOnClickListener { view ->
            val currentTimeMillis = System.currentTimeMillis()
            // Each view's tag stores the time of its last accepted click. A click within 800 ms of
            // that time is ignored unless the view is Checkable. The same check is repeated in
            // every click listener below.
            if (currentTimeMillis - view.getTagLong() > 800L || view is Checkable) {
                view.setTagLong(currentTimeMillis)
                //游客模式
                startActivity(Intent(this, VisitorActivity::class.java))
                finish()
            }
        }
    }


    override fun initData() {
        switchLoginMode()
        observeViewModel()

        //800毫秒内的重复点击不响应
        binding.labelText9.setOnClickListener { view ->
            val currentTimeMillis = System.currentTimeMillis()
            // A code is requested only for a nonempty number that has at least 11 characters after
            // spaces are removed, and only when the agreement box is checked. Each failed check
            // shows a toast and stops.
            if (currentTimeMillis - view.getTagLong() > 800L || view is Checkable) {
                view.setTagLong(currentTimeMillis)
                Logger.a("获取验证码")
                val phone = binding.phoneInput.text.toString()
                if (phone.isEmpty()) {
                    showToast(this, "请输入手机号")
                    return@setOnClickListener
                }
                val phoneNumber = phone.trim().replace(" ", "")
                if (phoneNumber.length < 11) {
                    showToast(this, "手机号输入错误，请重试")
                    return@setOnClickListener
                }
                if (!binding.agreeCheckBox.isChecked) {
                    showToast(this, "请仔细阅读用户协议和隐私政策")
                    return@setOnClickListener
                }
                viewModel.sendVerifyCode(phoneNumber, VerifyCodeType.LOGIN.name)
            }
        }

        binding.phoneInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // formatPhoneInput may call setText on this same field, which fires onTextChanged
                // again. That nested call sees already formatted text, so it makes no further
                // change, and the recursion stops after one level.
                formatPhoneInput(s)
                updateLoginButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.nameInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateLoginButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.labelText5.setOnClickListener { view ->
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - view.getTagLong() > 800L || view is Checkable) {
                view.setTagLong(currentTimeMillis)
                // The mode is toggled and switchLoginMode is applied right away, which also clears
                // whatever was typed in the shared field.
                codeLogin = !codeLogin
                switchLoginMode()
            }
        }

        binding.labelText8.setOnClickListener { view ->
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - view.getTagLong() > 800L || view is Checkable) {
                view.setTagLong(currentTimeMillis)
                startActivity(Intent(this, RegisterActivity::class.java))
            }
        }

        binding.labelText7.setOnClickListener { view ->
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - view.getTagLong() > 800L || view is Checkable) {
                view.setTagLong(currentTimeMillis)
                startActivity(Intent(this, ForgotPasswordActivity::class.java))
            }
        }

        binding.remindCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            val text = binding.nameInput.text
            val selectionStart = text?.length ?: 0

            // Changing the input type can move the cursor, so its position is saved first and
            // restored afterwards.
            binding.nameInput.setInputType(
                if (isChecked) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            )
            binding.nameInput.setSelection(selectionStart)
        }

        binding.agreeCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            updateLoginButtonState()
        }

        binding.submitButton.setOnClickListener { view ->
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - view.getTagLong() > 800L || view is Checkable) {
                view.setTagLong(currentTimeMillis)
                submitLogin()
            }
        }
    }

    private fun saveLoginInfo(phone: String, it: Pair<Boolean, LoginData>) {
    }

    /**
     * isPhoneValid first holds the phone check, which drives the code button. It is then narrowed
     * to the overall result: for example, "138 1234 5678" gives 11 digits, but submit stays
     * disabled until the password has at least 6 characters and the agreement box is checked.
     */
    fun updateLoginButtonState() {
        val phone = binding.phoneInput.text.toString()
        val password = binding.nameInput.text.toString()

        var isPhoneValid = phone.isNotEmpty()
        if (phone.trim().replace(" ", "").length < 11) isPhoneValid = false
        //倒计时期间(文字含s)不更新获取验证码按钮
        if (!binding.labelText9.text.toString().contains("s")) {
            binding.labelText9.isEnabled = isPhoneValid
            if (!isPhoneValid) {
                binding.labelText9.setTextColor(Color.parseColor("#66FFFFFF"))
            } else {
                binding.labelText9.setTextColor(resources.getColor(R.color.white))
            }
        }
        if (password.isEmpty()) isPhoneValid = false
        if (password.length < 6) isPhoneValid = false
        isPhoneValid = binding.agreeCheckBox.isChecked && isPhoneValid
        binding.submitButton.isEnabled = isPhoneValid
    }

    /**
     * These checks repeat the ones behind the button state because this method can also be reached
     * through the keyboard's done action, which skips the disabled button.
     */
    private fun submitLogin() {
        val phone = binding.phoneInput.text.toString()
        val password = binding.nameInput.text.toString()
        if (phone.isEmpty()) {
            showToast(this, "请输入手机号")
            return
        }
        val phoneNumber = phone.trim().replace(" ", "")
        if (phoneNumber.length < 11) {
            showToast(this, getString(R.string.string_add_phone_error))
            return
        }
        if (password.isEmpty()) {
            if (codeLogin) {
                showToast(this, "请输入验证码")
            } else {
                showToast(this, "请输入密码")
            }
            return
        }
        if (!binding.agreeCheckBox.isChecked) {
            showToast(this, "请仔细阅读用户协议和隐私政策")
            return
        }
        Logger.a("去登录了,$phone,$phoneNumber")
        // The space-free number is saved before the request so the login observer and the next
        // launch can read it.
        store.encode("KV_LOGIN_PHONE", phoneNumber)
        if (codeLogin) {
            viewModel.verifyCodeLogin(phoneNumber, password)
        } else {
            // Only password mode hashes the input; verification codes are passed unchanged.
            viewModel.login(phoneNumber, Md5Hasher.md5(password))
        }
    }

    private fun switchLoginMode() {
        // Clearing the shared field stops a password from being sent as a code, or a code as a
        // password, after switching modes.
        binding.nameInput.setText("")

        if (codeLogin) {
            // 验证码登录模式
            binding.nameInput.hint = "请输入验证码"
            binding.nameInput.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
            // Codes are capped at 6 characters and passwords at 16. Because updateLoginButtonState
            // requires at least 6, a code must be exactly 6 characters to enable submit.
            binding.nameInput.filters = arrayOf(InputFilter.LengthFilter(6))
            binding.labelText9.visibility = View.VISIBLE
            binding.remindCheckBox.visibility = View.GONE
            binding.labelText7.visibility = View.GONE
            binding.labelText8.visibility = View.GONE
            binding.labelText5.text = "使用密码登录"
            binding.labelText4.text = "验证码"
        } else {
            // 密码登录模式
            binding.nameInput.hint = "请输入密码"
            binding.nameInput.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            binding.nameInput.filters = arrayOf(InputFilter.LengthFilter(16))
            binding.labelText9.visibility = View.GONE
            binding.remindCheckBox.visibility = View.VISIBLE
            binding.labelText7.visibility = View.VISIBLE
            binding.labelText8.visibility = View.VISIBLE
            // Unchecking the show-password box returns a newly shown password field to masked
            // input.
            binding.remindCheckBox.isChecked = false
            binding.labelText5.text = "使用验证码登录"
            binding.labelText4.text = "密码"
        }
    }

    /**
     * Rebuilds the text so a space follows the 3rd and 7th digits. Tracing "13812345678": after
     * "1381" a space is inserted, giving "138 1", and after "138 12345" another one is inserted,
     * giving "138 1234 5678".
     */
    private fun formatPhoneInput(s: CharSequence?) {
        if (s.isNullOrEmpty()) return

        val cleanNumber = s.toString()
        val formatted = StringBuilder()
        for (i in cleanNumber.indices) {
            // Spaces are kept only at positions 3 and 8 of the input, where formatted text already
            // has them. All other spaces are dropped, so a space typed elsewhere disappears.
            if (i == 3 || i == 8 || cleanNumber[i] != ' ') {
                formatted.append(cleanNumber[i])
                if (formatted.length == 4 || formatted.length == 9) {
                    if (formatted[formatted.length - 1] != ' ') formatted.insert(
                        formatted.length - 1, ' '
                    )
                }
            }
        }
        Logger.a("sb:${formatted}" + ",s:" + s)
        // The text is replaced only when it differs, which prevents endless re-entry from the text
        // watcher and puts the cursor at the end.
        if (formatted.toString() != s.toString()) {
            binding.phoneInput.setText(formatted.toString())
            binding.phoneInput.setSelection(formatted.toString().length)
        }
    }

}
