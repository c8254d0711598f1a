/*
 * Drives the sign-up screen: four text fields, two show-password boxes and the agreement box all
 * call updateButtonStates, which decides whether the code and register buttons are enabled, while
 * formatPhoneInput rewrites the phone field into 3-4-4 groups. The two buttons get debounced
 * listeners that validate input and call LoginViewModel. observeViewModel turns the view model's
 * message, login and count-down data into toasts, stored session values, navigation and the code
 * button's label. initData registers these observers before it attaches any click listener. The
 * phone that RegisterClickListener saves under KV_LOGIN_PHONE is read back by initView and by the
 * login observer.
 */
package com.valvotra.plus.ui.login

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.valvotra.common.util.Logger
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.util2.getStore
import com.valvotra.common.util2.showToast
import com.valvotra.plus.R
import com.valvotra.plus.binding.ActivityRegisterBinding
import com.valvotra.plus.model.LoginData
import com.valvotra.plus.ui.MainActivity
import com.gyf.immersionbar.ImmersionBar
import org.koin.androidx.viewmodel.ext.android.viewModel

class RegisterActivity : BaseActivity() {
    /**
     * Internal so the two click listeners call sendVerifyCode and registerAndLogin on the same
     * instance whose data this activity observes.
     */
    internal val viewModel by viewModel<LoginViewModel>()
    /**
     * Inflated on first access, which also makes it the content view; every later reference reuses
     * these same views, which the listeners also read.
     */
    internal val binding by lazy {
        ActivityRegisterBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_register

    override fun initData() {
        observeViewModel()
        // 获取验证码按钮点击事件
        binding.tvGetCode.setOnClickListener(VerifyCodeClickListener(binding.tvGetCode, delay = 800,this))

        // 监听手机号输入变化
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Formatting runs first because it may replace the text. setText re-enters this
                // watcher, so updateButtonStates also runs on the spaced value.
                formatPhoneInput(s)
                updateButtonStates()
            }
        })

        // 监听验证码输入变化
        binding.etVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateButtonStates()
            }
        })

        // 监听密码输入变化
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateButtonStates()
            }
        })

        // 监听确认密码输入变化
        binding.etConfirmPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateButtonStates()
            }
        })

        // 密码显示切换
        binding.cbShowPassword.setOnCheckedChangeListener { _, isChecked ->
            val cursorPosition = binding.etPassword.text?.length ?: 0
            // Changing inputType moves the cursor, so the length captured above puts it back; it
            // always lands at the end, even if it was mid-text before.
            binding.etPassword.inputType = if (isChecked) {
                // 显示密码：TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | TYPE_CLASS_TEXT
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                // 隐藏密码：TYPE_TEXT_VARIATION_PASSWORD | TYPE_CLASS_TEXT
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            // 恢复光标位置
            binding.etPassword.setSelection(cursorPosition)
        }

        // 确认密码显示切换
        binding.cbShowConfirmPassword.setOnCheckedChangeListener { _, isChecked ->
            val cursorPosition = binding.etConfirmPassword.text?.length ?: 0
            binding.etConfirmPassword.inputType = if (isChecked) {
                // 显示密码：TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | TYPE_CLASS_TEXT
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                // 隐藏密码：TYPE_TEXT_VARIATION_PASSWORD | TYPE_CLASS_TEXT
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            // 恢复光标位置
            binding.etConfirmPassword.setSelection(cursorPosition)
        }

        // 监听协议勾选变化
        binding.cbAgreement.setOnCheckedChangeListener { _, _ -> updateButtonStates() }

        // 添加注册按钮点击事件
        binding.btnRegister.setOnClickListener(RegisterClickListener(binding.btnRegister, 800, this))
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(binding.toolbar)  // 这里使用 statusBarView 参数
            .statusBarDarkFont(false, 0.2f)
            .init()
        binding.toolbar.setNavigationOnClickListener { finish() }
        observeState(viewModel)
        // 读取保存的手机号并格式化
        Logger.log("T::class,${String::class},KV_LOGIN_PHONE,${String::class.simpleName}")
        // The phone is stored without spaces, so formatting it both fills the field and adds the
        // separators: 13812345678 becomes 138 1234 5678.
        val phone = getStore().decodeString("KV_LOGIN_PHONE","") as String
        if (phone.isNotEmpty()) {
            formatPhoneInput(phone)
            // 设置光标到输入框末尾
            binding.etPhone.setSelection(binding.etPhone.length())
            // 初始化按钮状态
            updateButtonStates()
        }

        // 设置协议文本
        val agreement = "同意 用户协议 和 隐私政策"
        val ssb = SpannableStringBuilder()
        ssb.append(agreement)

        // 用户协议点击事件
        val userAgreementStart = agreement.indexOf(" ")
        // indexOf finds the space at index 2, and both spans are shifted by one. They therefore
        // cover indices 3 to 6 (exclusive end 7), the four characters of 用户协议.
        val userAgreementEnd = userAgreementStart + 4
        val userAgreementClickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(
                    this@RegisterActivity,
                    "https://h5.vendor.example/app/service.html",
                    "用户协议"
                )
            }

            // Calls super for the normal link state and then clears only the underline; the colour
            // comes from the ForegroundColorSpan set over the same range.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false // 去除下划线
            }
        }
        ssb.setSpan(
            userAgreementClickable,
            userAgreementStart + 1,
            userAgreementEnd + 1,
            0
        )
        ssb.setSpan(
            ForegroundColorSpan(Color.parseColor("#83ACFD")),
            userAgreementStart + 1,
            userAgreementEnd + 1,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        // 隐私政策点击事件
        val privacyStart = 10
        // Hardcoded offset: the string is 同意 (0-1), a space (2), 用户协议 (3-6), a space (7), 和 (8)
        // and a space (9), so 10 to 14 covers 隐私政策 up to the end. Changing the text means changing
        // both offsets.
        val privacyEnd = privacyStart + 4
        val privacyClickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(
                    this@RegisterActivity,
                    "https://h5.vendor.example/app/privacy.html",
                    "隐私协议"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false // 去除下划线
            }
        }
        ssb.setSpan(privacyClickable, privacyStart, privacyEnd, 0)
        ssb.setSpan(
            ForegroundColorSpan(Color.parseColor("#83ACFD")),
            privacyStart,
            privacyEnd,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        // 设置 TextView
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        // The LinkMovementMethod set above routes taps to the ClickableSpans; without it the spans
        // are drawn but never fire.
        binding.tvAgreement.setText(ssb, TextView.BufferType.SPANNABLE)
    }


    /**
     * 格式化手机号输入，按 3-4-4 位插入空格
     */
    private fun formatPhoneInput(s: CharSequence?) {
        if (s.isNullOrEmpty()) return

        val sb = StringBuilder()
        for (i in s.indices) {
            // Spaces are dropped except at input positions 3 and 8, where a space is already the
            // separator this loop would insert.
            if (i != 3 && i != 8 && s[i] == ' ') continue
            sb.append(s[i])
            // When the builder reaches 4 or 9 characters and the last one is not a space, a space
            // goes in before it: typing 1381 gives 138 1, and 13812345 gives 138 1234 5.
            if ((sb.length == 4 || sb.length == 9) && sb[sb.length - 1] != ' ') {
                sb.insert(sb.length - 1, ' ')
            }
        }
        Logger.log("sb:$sb,s:$s")
        // Writing back only on a change ends the recursion. setText fires the watcher again, and
        // the already formatted text comes out equal. The cursor is then put at the end.
        if (sb.toString() != s.toString()) {
            binding.etPhone.setText(sb.toString())
            binding.etPhone.setSelection(sb.toString().length)
        }
    }



    /**
     * 更新按钮状态
     */
    private fun updateButtonStates() {
        // The phone is valid with at least 11 characters once spaces are removed; no digit check
        // or upper limit applies. The register button also needs a code of at least 6 characters,
        // both password fields non-empty and the agreement ticked. Whether the two passwords match
        // is checked by RegisterClickListener.
        val phone = binding.etPhone.text.toString()
        val verifyCode = binding.etVerifyCode.text.toString()
        val password = binding.etPassword.text.toString()
        val confirmPassword = binding.etConfirmPassword.text.toString()

        // 验证手机号
        val isPhoneValid = phone.isNotEmpty() && phone.trim().replace(" ", "").length >= 11

        // 更新获取验证码按钮状态
        if(!binding.tvGetCode.text.toString().contains("s")) {
            // Skipped while the code button's label contains "s", so typing does not override the
            // enabled state that the count-down observer sets.
            binding.tvGetCode.isEnabled = isPhoneValid
            if (!isPhoneValid) {
                binding.tvGetCode.setTextColor(Color.parseColor("#66FFFFFF"))
            } else {
                binding.tvGetCode.setTextColor(resources.getColor(R.color.white))
            }
        }
            // 验证密码和确认密码
        // 更新注册按钮状态
        binding.btnRegister.isEnabled = isPhoneValid
            && verifyCode.isNotEmpty()
            && verifyCode.length >= 6  // 验证码至少6位
            && password.isNotEmpty()
            && confirmPassword.isNotEmpty()
            && binding.cbAgreement.isChecked
    }

    private fun observeViewModel() {
        // The second value of the pair is shown as a toast; the first is not read here.
        viewModel.getMessageData().observe(this) {
            Logger.log("getApiMsg,$it")
            showToast(this, it.second)
        }
        viewModel.getLoginData().observe(this) {
            Logger.log("getLoginApiStatue,$it")
            // Only a successful result acts. The token, user id and refresh token are stored
            // before either navigation branch.
            if (it.first) {
                getStore().encode("KV_LOGIN_TOKEN", it.second.session.token)
                getStore().encode("KV_LOGIN_AID", it.second.user.user_id)
                getStore().encode("KV_LOGIN_REFRESH_TOKEN", it.second.session.refresh_token)

                Logger.log("T::class,${String::class},KV_LOGIN_PHONE,${String::class.simpleName}")
                val phone = getStore().decodeString("KV_LOGIN_PHONE","") as String
                Logger.log("phone:${phone.take(10).toIntOrNull()}")
                // A user without a name goes to PersonalInfoActivity. In that case
                // KV_LOGIN_STATUS, the name and the avatar are not written.
                if (it.second.user.name.isNullOrEmpty()) {
                    // 跳转到名称设置页面
                    PersonalInfoActivity.start(this)
                    finish()
                } else {
                    saveLoginState(phone,it)
                    // 保存登录信息
                    getStore().encode("KV_LOGIN_STATUS", true)
                    getStore().encode("KV_LOGIN_NAME", it.second.user.name)
                    getStore().encode("KV_LOGIN_AVATAR", it.second.user.avatar)
                    // 跳转到主页面
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }
            }
        }

        // first decides whether the button is usable and second is its label. While that label
        // contains "s", updateButtonStates leaves the button alone.
        viewModel.getCountDownData().observe(this) {
            binding.tvGetCode.text = it.second
            if(!it.first) {
                binding.tvGetCode.setTextColor(Color.parseColor("#66FFFFFF"))
                binding.tvGetCode.isEnabled  = false
            }else {
                binding.tvGetCode.setTextColor(resources.getColor(R.color.white))
                binding.tvGetCode.isEnabled  = true
            }
        }
    }

    private fun saveLoginState(phone:String, it: Pair<Boolean, LoginData>) {
    }
}
