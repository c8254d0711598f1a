/*
 * Runs a screen that either changes an existing login password or sets a first one, chosen by the
 * boolean extra has_set_password. initView shapes the form for the chosen mode. It also wires text
 * watchers so every edit recomputes whether submit is enabled, and wires a show/hide toggle for
 * each field. A throttled click listener checks that the two new-password entries match, hashes
 * them with Md5Hasher.md5 and calls the SettingViewModel request for the mode. initData observes
 * the view model's password result and, on true, returns RESULT_OK with key_is_need_refresh and
 * closes the screen.
 */
package com.valvotra.plus.ui.mine

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatButton
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.base.ToastHelper
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.util2.Md5Hasher
import com.valvotra.common.util2.decodeValue
import com.valvotra.plus.R
import com.valvotra.plus.binding.FormPageBinding
import com.valvotra.plus.ext.formatBankCardNumber
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.gyf.immersionbar.ImmersionBar
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SetPasswordActivity : BaseActivity() {
    /**
     * Inflating the binding also installs its root as the content view, so the first access to
     * binding is what puts the form on screen.
     */
    private val binding: FormPageBinding by lazy {
        FormPageBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    /**
     * Resolved through Koin on first use; the click listener and initData both reach this same
     * instance.
     */
    private val viewModel: SettingViewModel by lazy {
        getViewModel<SettingViewModel>()
    }

    /**
     * Becomes true only after a successful result, and is then copied into the result intent.
     */
    private var needRefresh = false
    /**
     * True means the old-password field (thirdInput) is shown and required; false hides formGroup
     * and skips the old password. Both updateSubmitEnabled and the click listener read it, so it
     * is set in initView before any watcher is attached.
     */
    private var modifyMode = true

    override fun getLayoutId(): Int = R.layout.activity_set_password

    override fun initView() {
        ImmersionBar.with(this).statusBarView(binding.toolbar)
            .statusBarDarkFont(false, 0.2f).init()
        observeState(this, viewModel)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        // A missing extra falls back to true, so a caller that omits it gets the change-password
        // form.
        modifyMode = intent.getBooleanExtra("has_set_password", true)
        if (modifyMode) {
            binding.toolbarTitle.text = "修改登录密码"
            binding.formGroup.visibility = View.VISIBLE
            binding.submitButton.setText("确认修改")
            // The stored login phone is read under key KV_LOGIN_PHONE and passed through
            // formatBankCardNumber before it is placed after the +86 prefix.
            binding.caption.text = "正在为+86 ${
                decodeValue<String>("KV_LOGIN_PHONE").formatBankCardNumber()
            }修改密码"
        } else {
            binding.toolbarTitle.text = "设置登录密码"
            // Hiding formGroup removes the old-password row, and firstInput and secondInput are
            // relabelled as password and confirmation.
            binding.formGroup.visibility = View.GONE
            binding.leftLabel.setText("密码")
            binding.firstInput.setHint("请输入密码")
            binding.secondInput.setHint("请再次输入密码")
            binding.submitButton.setText("设置完成")
            binding.caption.text = "正在为+86 ${
                decodeValue<String>("KV_LOGIN_PHONE").formatBankCardNumber()
            }设置密码"
        }
        // All three watchers do the same thing: after any edit, they recompute submit enablement
        // from the current text of every field.
        binding.thirdInput.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    updateSubmitEnabled()
                }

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

                }
            }
        )
        binding.firstInput.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    updateSubmitEnabled()
                }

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

                }
            }
        )
        binding.secondInput.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    updateSubmitEnabled()
                }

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

                }
            }
        )
        // Each checkbox switches its own field between the visible and hidden password input
        // types. Changing inputType can move the cursor, so the text length is captured first and
        // the caret is put back at the end afterwards; null text gives 0.
        binding.thirdCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            val selection = binding.thirdInput.text?.length ?: 0
            if (isChecked) {
                // 选中，可以见
                binding.thirdInput.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                // 未选中，不可见
                binding.thirdInput.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            binding.thirdInput.setSelection(selection)
        }
        binding.secondCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            val selection = binding.secondInput.text?.length ?: 0
            if (isChecked) {
                // 选中，可以见
                binding.secondInput.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                // 未选中，不可见
                binding.secondInput.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            binding.secondInput.setSelection(selection)
        }
        binding.firstCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            val selection = binding.firstInput.text?.length ?: 0
            if (isChecked) {
                // 选中，可以见
                binding.firstInput.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                // 未选中，不可见
                binding.firstInput.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            binding.firstInput.setSelection(selection)
        }
        // The listener keeps the activity and the button so it can read the fields and call the
        // view model directly.
        binding.submitButton.setOnClickListener(
            ThrottledClickListener(activity = this, target = binding.submitButton)
        )

    }

    /**
     * Enables submit only when both new entries, after trimming, have at least 6 characters and,
     * in change mode, the old password is non-empty. Example: modifyMode true, old "", new and
     * again "abcdef" gives false; with old "x" it gives true. Whether the two entries match is
     * checked on click, not here.
     */
    private fun updateSubmitEnabled() {
        val oldPassword = binding.thirdInput.text.toString().trim()
        val newPassword = binding.firstInput.text.toString().trim()
        val againPassword = binding.secondInput.text.toString().trim()
        binding.submitButton.isEnabled =
            (!modifyMode || oldPassword.isNotEmpty()) && newPassword.length >= 6 && againPassword.length >= 6
    }

    /**
     * Throttles submit clicks by storing the time of the last accepted click in the view's tag;
     * delayMillis defaults to 800.
     */
    private class ThrottledClickListener(
        val delayMillis: Long = 800,
        private val activity: SetPasswordActivity,
        private val target: View
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            // Reads the time saved by setTagLong on the previous accepted click.
            val lastClickTime = target.getTagLong()
            // 若点击事件不在节流周期，或者目标控件为Checkable（如Radio、CheckBox...），执行点击事件
            if (currentTime - lastClickTime > delayMillis || target is Checkable) {
                // The timestamp is saved before validation, so a click that fails the match check
                // still starts a new throttle window.
                target.setTagLong(currentTime)
                (target as AppCompatButton).apply {
                    val newPassword = activity.binding.firstInput.text.toString().trim()
                    val againPassword = activity.binding.secondInput.text.toString().trim()
                    // The comparison uses trimmed text, so entries that differ only in surrounding
                    // whitespace count as equal.
                    if (newPassword == againPassword) {

                        val oldPassword = activity.binding.thirdInput.text.toString().trim()

                        // Both branches send only MD5 digests; in change mode the new password is
                        // taken from the confirmation field, which equals the first one after the
                        // check above.
                        if (activity.modifyMode) {
                            activity.viewModel.requestUpdatePassword(
                                oldPassword = Md5Hasher.md5(oldPassword),
                                newPassword = Md5Hasher.md5(againPassword),
                            )
                        } else
                            activity.viewModel.requestSetPassword(
                                password = Md5Hasher.md5(againPassword),
                            )
                    } else {
                        // A mismatch only shows a toast; no request is sent and the fields keep
                        // their text.
                        ToastHelper.showToast(
                            activity,
                            "两次填写的密码不一致，请重新填写"
                        )
                    }
                }
            }
        }
    }

    override fun initData() {
        viewModel.observePasswordResult().observe(this) {
            // A false result does nothing here, and the screen stays open.
            if (it) {
                needRefresh = true
                if (modifyMode) {
                    ToastHelper.showToast(this, "密码修改成功")
                } else {
                    ToastHelper.showToast(this, "密码设置成功")
                }
                // Whichever mode was used, the caller receives RESULT_OK with key_is_need_refresh
                // set to true; only the toast text differs by mode.
                val successIntent = Intent()
                successIntent.putExtra("key_is_need_refresh", needRefresh)
                setResult(Activity.RESULT_OK, successIntent)
                finish()
            }
        }

    }
}
