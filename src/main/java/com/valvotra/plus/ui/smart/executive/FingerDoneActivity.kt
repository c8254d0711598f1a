/*
 * Shows a closing screen that can only be left through its submit button, which opens
 * ExecutiveTableNewActivity and then closes this one. When the view is set up, the status bar is
 * styled with the divider as its spacer view.
 */
package com.valvotra.plus.ui.smart.executive

import android.content.Intent
import android.view.KeyEvent
import com.valvotra.common.base.BaseActivity
import com.valvotra.plus.R
import com.valvotra.plus.binding.DialogButtonBinding
import com.valvotra.plus.ext.binding
import com.valvotra.plus.ext.singleClick
import com.gyf.immersionbar.ImmersionBar

class FingerDoneActivity : BaseActivity() {
    private val binding: DialogButtonBinding by binding()
    override fun getLayoutId(): Int {
        return R.layout.activity_finger_done
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(binding.divider)
            .statusBarDarkFont(false, 0.2f)
            .init()
    }

    override fun initData() {

        // The handler starts the next screen and then calls finish, so this screen is removed and
        // cannot be reached again by going back.
        binding.submitButton.singleClick {
            startActivity(Intent(this@FingerDoneActivity, ExecutiveTableNewActivity::class.java))
            finish()
        }
    }

    // The back key is swallowed; leaving this screen goes through the button only.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) return true else super.onKeyDown(
            keyCode,
            event
        )
    }
}
