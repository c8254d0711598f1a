/*
 * Drives a password-reset form where codeInput holds a phone number, regrouped with spaces into a
 * 3-4-4 layout as the user types, and phoneInput holds the verification code. Each text change
 * runs formatPhoneInput and updateButtonStates, which enable countText and submitButton from the
 * current input lengths. countText asks LoginViewModel to send a code. The view model pushes toast
 * messages and countdown labels back through two streams observed in initData. On submit, the
 * stripped number and the code go to ForgotPasswordSureActivity as intent extras.
 */
package com.valvotra.plus.ui.login

import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.util2.getStore
import com.valvotra.common.util2.showToast
import com.valvotra.plus.R
import com.valvotra.plus.binding.CheckEditFormBinding
import com.valvotra.plus.ext.binding
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.model.enum_.VerifyCodeType
import com.gyf.immersionbar.ImmersionBar
import com.valvotra.common.util.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class ForgotPasswordActivity : BaseActivity() {
    private val binding: CheckEditFormBinding by binding()
    private val viewModel: LoginViewModel by viewModel()

    override fun getLayoutId(): Int {
        return R.layout.activity_forgot_ps
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(binding.toolbar)
            .statusBarDarkFont(false, 0.2f)
            .init()

        // Setup ToolBar
        binding.toolbar.setNavigationOnClickListener { onBackClick(it) }

        observeState(this, viewModel)
        // Prefills the number last stored under KV_LOGIN_PHONE. The cursor is moved to the end and
        // the buttons are re-evaluated so the form starts in a consistent state. An empty stored
        // value leaves the form untouched.
        getStore().apply {
            Logger.log("T::class,${String::class},KV_LOGIN_PHONE,${String::class.simpleName}")
            val defaultPhone =  decodeString(
                "KV_LOGIN_PHONE", "") as String
            if (defaultPhone.isNotEmpty()) {
                formatPhoneInput(defaultPhone);
                binding.codeInput.setSelection(binding.codeInput.length())
                updateButtonStates();
            }
        }


        // Builds the agreement line with two tappable, recoloured ranges. In this string the first
        // space sits at index 2, so first + 1 to first + 5 is 3 to 7, the four characters of the
        // user agreement.
        var builder = SpannableStringBuilder();
        var des = "同意 用户协议 和 隐私政策";
        builder.append(des)
        var first = des.indexOf(" ", 0, false);
        val clickSpan1: ClickableSpan =
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebActivity.start(this@ForgotPasswordActivity,
                        "https://h5.app.example/app2.0/plus/service.html",
                        "用户协议");
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    //去掉下划线
                    ds.isUnderlineText = false
                }
            }
        // Flags 0 is passed for the click span; only the colour spans are marked
        // inclusive-inclusive.
        builder.setSpan(clickSpan1, first + 1, first + 5, 0);

        builder.setSpan(ForegroundColorSpan(Color.parseColor("#83ACFD")), first + 1,
            first + 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // The privacy range is fixed at 10 to 14, the last four characters of des. Editing des
        // means updating these offsets by hand.
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(this@ForgotPasswordActivity,
                    "https://h5.app.example/app2.0/plus/privacy.html",
                    "隐私协议");
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                //去掉下划线
                ds.isUnderlineText = false
            }
        }, 10, 14, 0)
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#83ACFD")), 10,
            14, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // Without LinkMovementMethod the TextView does not dispatch taps to ClickableSpan, so both
        // links would be inert.
        binding.descriptionText.setMovementMethod(LinkMovementMethod.getInstance())
        binding.descriptionText.setText(builder, TextView.BufferType.SPANNABLE)
    }

    private fun showApiMessage(pair: Pair<*, CharSequence>) {
        Logger.log("getApiMsg,${pair}");
        showToast(this, pair.second)
    }

    /**
     * Applies a countdown update from the view model. The label always comes from pair.second, and
     * pair.first decides whether countText is enabled and white or disabled and dimmed.
     */
    private fun updateSendCodeButton(pair: Pair<Boolean, CharSequence>) {
        binding.countText.text = pair.second;
        if (!pair.first) {
            binding.countText.setTextColor(Color.parseColor("#66FFFFFF"));
            binding.countText.isEnabled = false;
        } else {
            binding.countText.setTextColor(resources.getColor(R.color.white));
            binding.countText.isEnabled = true;
        }
    }

    /**
     * Recomputes both buttons from the current text. enableCount requires codeInput to hold at
     * least 11 characters once spaces are removed. For example, "138 1234 5678" strips to 11 and
     * passes.
     */
    private fun updateButtonStates() {
        val verifyCode = binding.codeInput.text.toString()
        val phone = binding.phoneInput.text.toString()

        var enableCount = verifyCode.isNotEmpty();
        if (verifyCode.trim().replace(" ", "").length < 11) {
            enableCount = false
        }
        // A label containing "s" is treated as a running countdown, so its enabled state and
        // colour are left for updateSendCodeButton to manage.
        if (!binding.countText.text.toString().contains("s")) {
            binding.countText.isEnabled = enableCount;
            if (!enableCount) {
                binding.countText.setTextColor(Color.parseColor("#66FFFFFF"));
            } else {
                binding.countText.setTextColor(resources.getColor(R.color.white));
            }
        }
        // Submit also needs phoneInput to be at least 6 characters. The code "12345" therefore
        // keeps the button off even with a valid number.
        var enableSubmit = phone.isNotEmpty()
        enableSubmit = enableSubmit && enableCount
        if (phone.length < 6) {
            enableSubmit = false
        }
        binding.submitButton.isEnabled = enableSubmit;
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Regroups the number by rebuilding it in sb. Spaces in the input are dropped except at
     * indices 3 and 8. When sb reaches length 4 or 9 and its last character is not a space, a
     * space is inserted before that character. Tracing "13812345678" gives "138 1", then "138 1234
     * 5", and finally "138 1234 5678".
     */
    private fun formatPhoneInput(s: CharSequence?) {
        if (s.isNullOrEmpty()) return
        val sb = StringBuilder()
        for (i in s.indices) {
            if (i != 3 && i != 8 && s[i] == ' ') {
                continue
            }
            sb.append(s[i])
            if (sb.length == 4 || sb.length == 9) {
                if (sb[sb.length -1] != ' ') {
                    sb.insert(sb.length - 1, ' ')
                }
            }
        }
        Logger.log("sb:${sb},s:${s}");
        // setText fires the TextWatcher again, which calls back in here. On that second pass the
        // text is already formatted, so sb equals s and the loop of updates stops.
        if (sb.toString() != s.toString()) {
            binding.codeInput.setText(sb.toString())
            // Set cursor to the end
            binding.codeInput.setSelection(sb.toString().length)
        }
    }

    /**
     * Both subscriptions are bound to this activity as lifecycle owner.
     */
    private fun observeViewModel() {
        viewModel.getMessageData().observe(this) { showApiMessage(it) }
        viewModel.getCountDownData().observe(this) {
            updateSendCodeButton(it)
        }
    }

    override fun initData() {
        observeViewModel()
        binding.run {
            // Requests a verification code after checks done in order: empty number, fewer than 11
            // digits, then the agreement checkbox. Each failure shows its own toast and stops
            // there.
            countText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val currentTimeMillis = System.currentTimeMillis()
                    //防止快速双击,这里控制800ms
                    if ((currentTimeMillis - v.getTagLong()) > 800 || v is Checkable) {
                        v.setTagLong(currentTimeMillis)
                        countText.let {
                            Logger.log("获取验证码")
                            val phone = codeInput.text.toString();
                            if (phone.isEmpty()) {
                                showToast(this@ForgotPasswordActivity, "请输入手机号");
                            } else {
                                // Spaces added by formatPhoneInput are stripped before the length
                                // check and before the number is sent.
                                val mobile = phone.trim().replace(" ", "");
                                if (mobile.length < 11) {
                                    showToast(
                                        this@ForgotPasswordActivity,
                                        "手机号输入错误，请重试"
                                    );
                                } else if (!agreeCheckBox.isChecked) {
                                    showToast(
                                        this@ForgotPasswordActivity,
                                        "请仔细阅读用户协议和隐私政策")
                                } else {
                                    // PASSWORD_RESET is passed by its enum name as the code type.
                                    this@ForgotPasswordActivity.viewModel.sendVerifyCode(
                                        mobile,
                                        VerifyCodeType.PASSWORD_RESET.name
                                    )
                                }
                            }
                        }
                    }
                }
            });

            codeInput.addTextChangedListener(object : android.text.TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Formatting runs before the button update so the states are computed from the
                    // regrouped text.
                    formatPhoneInput(s);
                    updateButtonStates();
                }

                override fun afterTextChanged(s: android.text.Editable?) {
                }
            });
            phoneInput.addTextChangedListener(object : android.text.TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Changes to the code field only affect the submit button's eligibility; no
                    // formatting is applied here.
                    updateButtonStates();
                }

                override fun afterTextChanged(s: android.text.Editable?) {
                }
            });

            // Uses the same 800 ms guard and number checks as countText but does not look at
            // agreeCheckBox. When the number is valid it opens the confirmation screen instead of
            // calling the view model.
            submitButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val currentTimeMillis = System.currentTimeMillis()
                    //防止快速双击,这里控制800ms
                    if ((currentTimeMillis - v.getTagLong()) > 800 || v is Checkable) {
                        v.setTagLong(currentTimeMillis)
                        submitButton.let {
                            Logger.log("获取验证码")
                            val phone = codeInput.text.toString();
                            if (phone.isEmpty()) {
                                showToast(this@ForgotPasswordActivity, "请输入手机号");
                            } else {
                                val mobile = phone.trim().replace(" ", "");
                                if (mobile.length < 11) {
                                    showToast(
                                        this@ForgotPasswordActivity,
                                        "手机号输入错误，请重试"
                                    );
                                } else {
                                    startActivity(
                                        Intent(
                                            this@ForgotPasswordActivity,
                                            ForgotPasswordSureActivity::class.java
                                        ).apply {
                                            // The code under verify_code is read from phoneInput
                                            // and trimmed. The mobile extra is the space-free
                                            // number checked above.
                                            putExtra("verify_code",phoneInput.text.toString().trim())
                                            putExtra(
                                                "mobile",
                                                mobile
                                            )
                                        })
                                }
                            }
                        }
                    }
                }
            });
        }
    }

}
