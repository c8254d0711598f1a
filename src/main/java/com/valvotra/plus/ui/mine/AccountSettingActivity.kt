/*
 * Shows the account's phone and password state, and opens the password and account-deletion pages.
 * initData observes the password-set status and requests it once; each answer updates
 * hasSetPassword and the label beside the password row. Opening the password page passes that
 * flag. When the page comes back with a refresh flag, the status is requested again, so the label
 * reflects a newly set password.
 */
package com.valvotra.plus.ui.mine

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.util2.decodeValue
import com.valvotra.common.util2.store
import com.valvotra.plus.R
import com.valvotra.plus.binding.ToolbarInfoBinding
import com.valvotra.plus.ext.formatBankCardNumber
import com.valvotra.plus.ext.singleClick
import com.gyf.immersionbar.ImmersionBar
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Account and security: the bound phone, the login password (set or change it) and account
 * deletion.
 */
class AccountSettingActivity : BaseActivity() {

    private val binding by lazy {
        ToolbarInfoBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
    private val viewModel by viewModel<SettingViewModel>()

    /** Whether the account already has a password; decides between change and first set. */
    private var hasSetPassword = true

    /**
     * Registered as a field so the launcher exists before the activity starts, as the Activity
     * Result API requires; only RESULT_OK with key_is_need_refresh set to true triggers a new
     * status request.
     */
    private val passwordLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK &&
                result.data?.getBooleanExtra("key_is_need_refresh", false) == true
            ) {
                viewModel.requestIsNotSetPassword()
            }
        }

    override fun getLayoutId(): Int = R.layout.activity_account_setting

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(binding.toolbar)
            .statusBarDarkFont(false, 0.2f)
            .init()
        observeState(this, viewModel)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.toolbarTitle.text = "账号与安全"

        binding.nameText.text = "手机号"
        binding.statusText.text = "+86 " + store.decodeValue<String>("KV_LOGIN_PHONE").formatBankCardNumber()

        binding.typeText.text = "登录密码"
        // Both the label and the status text open the same password page.
        binding.typeText.singleClick { openPassword() }
        binding.timeText.singleClick { openPassword() }

        binding.valueText.text = "注销账号"
        binding.valueText.singleClick {
            startActivity(Intent(this, UnRegisterGuideActivity::class.java))
        }
    }

    override fun initData() {
        // The server answers whether the password is not set, so the flag is its negation; until
        // the first answer, hasSetPassword stays true and the page opens in change mode.
        viewModel.observePasswordSetStatus().observe(this) { isNotSet ->
            hasSetPassword = !isNotSet
            binding.timeText.text = if (hasSetPassword) "修改" else "未设置"
        }
        viewModel.requestIsNotSetPassword()
    }

    private fun openPassword() {
        passwordLauncher.launch(
            Intent(this, SetPasswordActivity::class.java).putExtra("has_set_password", hasSetPassword)
        )
    }
}
