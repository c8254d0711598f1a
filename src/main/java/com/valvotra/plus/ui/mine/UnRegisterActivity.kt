/*
 * Runs the final step of deleting the account: it shows the stored login phone, lets the user
 * request a LOGOFF verification code, and submits the phone and typed code to SettingViewModel.
 * initView wires the listeners and initData subscribes to two LiveData streams from the view
 * model. One stream drives the send-code text's label and enabled state. The other, when true,
 * wipes the stored login values and restarts LoginActivity in a fresh task.
 */
package com.valvotra.plus.ui.mine

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.base.ToastHelper
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.util2.decode
import com.valvotra.common.util2.store
import com.valvotra.plus.App
import com.valvotra.plus.R
import com.valvotra.plus.binding.TitleFormBinding
import com.valvotra.plus.ext.binding
import com.valvotra.plus.ext.formatBankCardNumber
import com.valvotra.plus.ext.singleClick
import com.valvotra.plus.model.enum_.VerifyCodeType
import com.valvotra.plus.ui.login.LoginActivity
import com.gyf.immersionbar.ImmersionBar
import org.koin.androidx.viewmodel.ext.android.viewModel

class UnRegisterActivity : BaseActivity() {
    private val binding by binding<TitleFormBinding>()
    private val viewModel by viewModel<SettingViewModel>()

    override fun getLayoutId(): Int {
        return R.layout.activity_un_register
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(binding.toolbar)
            .statusBarDarkFont(false, 0.2f)
            .init()

        observeState(viewModel)

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        // The +86 prefix is added here, and formatBankCardNumber only formats the stored digits;
        // KV_LOGIN_PHONE is read again on each click below rather than cached.
        binding.summaryText.text = "+86 " + store.decode<String>("KV_LOGIN_PHONE").formatBankCardNumber()

        // hintText doubles as the send-code button; whether it can be clicked again is controlled
        // by the verify-code observer in initData.
        binding.hintText.singleClick {
            viewModel.getVerifyCode(store.decode<String>("KV_LOGIN_PHONE"), VerifyCodeType.LOGOFF.name)
        }


        binding.inputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The button state tracks the untrimmed length, so 5 characters leave it disabled in
            // translucent white and 6 enable it in solid white; "12345 " also enables it, yet
            // submits only the five trimmed digits.
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null) {
                    if (editable.length >= 6) {
                        binding.confirmButton.setTextColor(Color.parseColor("#FFFFFF"))
                    } else {
                        binding.confirmButton.setTextColor(Color.parseColor("#66FFFFFF"))
                    }
                    binding.confirmButton.isEnabled = editable.length >= 6
                }
            }
        })

        binding.confirmButton.singleClick {
            // The phone comes from storage, not from the displayed summary text, so the "+86 "
            // prefix and formatting never reach the request.
            viewModel.requestUnRegister(store.decode<String>("KV_LOGIN_PHONE"), binding.inputText.text.toString().trim())
        }
    }

    override fun initData() {
        // Each emission is a pair: second is the label to show, first says whether the text is
        // clickable; the disabled colour matches the confirm button's.
        viewModel.observeVerifyCodeState().observe(this) {
            binding.hintText.setText(it.second)
            if (it.first) {
                binding.hintText.setTextColor(resources.getColor(R.color.white))
                binding.hintText.isEnabled = true
            } else {
                binding.hintText.setTextColor(Color.parseColor("#66FFFFFF"))
                binding.hintText.isEnabled = false
            }
        }

        viewModel.observeUnregisterResult().observe(this) {
            // On false nothing is cleared, no success toast shows and the screen stays open.
            if (it) {
                ToastHelper.show(this, "注销账户成功")
                // Login status and organisation-admin flags are reset to false and the string
                // values to empty rather than removed; only KV_SCAN_QRCODE is deleted outright.
                store.encode("KV_LOGIN_STATUS", false)
                store.encode("KV_LOGIN_TOKEN", "")
                store.encode("KV_LOGIN_REFRESH_TOKEN", "")
                store.encode("key_member_id", "")
                store.encode("KV_LOGIN_AID", "")
                store.encode("KV_LOGIN_ORG_ID", "")
                store.encode("KV_LOGIN_ORG_NAME", "")
                store.encode("KV_LOGIN_ORG_ADMIN", false)
                store.encode("KV_LOGIN_NAME", "")
                store.encode("KV_LOGIN_AVATAR", "")
                store.remove("KV_SCAN_QRCODE")
                val intent = Intent()
                // CLEAR_TASK only takes effect together with NEW_TASK, which is also needed
                // because the start uses the application context; this drops this screen and the
                // guide from the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setClass(App.context, LoginActivity::class.java)
                App.context.startActivity(intent)
            }
        }
    }
}
