/*
 * Shows a warning screen before account deletion, with a styled paragraph and a footer action that
 * opens UnRegisterActivity. It holds a SettingViewModel and observes its state, but initData loads
 * nothing.
 */
package com.valvotra.plus.ui.mine

import android.content.Intent
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.util2.fromHtml
import com.valvotra.plus.R
import com.valvotra.plus.binding.BookingDetailBinding
import com.valvotra.plus.ext.binding
import com.valvotra.plus.ext.singleClick
import com.gyf.immersionbar.ImmersionBar
import org.koin.androidx.viewmodel.ext.android.viewModel

class UnRegisterGuideActivity : BaseActivity() {
    private val binding by binding<BookingDetailBinding>()
    private val viewModel by viewModel<SettingViewModel>()

    override fun getLayoutId(): Int {
        return R.layout.activity_un_register_guide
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
        // fromHtml turns the font tag into styled text, so the tagged phrase shows in the #FF6666
        // colour instead of raw markup.
        binding.timeText.text =
            fromHtml("注销星桥账号是<font color ='#FF6666'>不可恢复</font>的。注销者应自行备份该账号相关信息数据。同时还需自行承担以下可能对该账号产生的后果：")

        binding.footerText.singleClick {
            // The start uses no flags, so Back from UnRegisterActivity returns here; a successful
            // deletion there clears this screen with the task.
            startActivity(Intent(this, UnRegisterActivity::class.java))
        }
    }

    override fun initData() {
    }
}
