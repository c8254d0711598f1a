/*
 * Shows whether an executive desk is locked and toggles the lock when the icon is tapped. initView
 * loads the desk config for the furniture id from the intent, and executiveConfigLive sets the
 * locked flag. After that, the lock and unlock success streams flip the flag, and each change
 * redraws the icon and text through updateLockIcon. The click listener reads the flag to decide
 * which request to send.
 */
package com.valvotra.plus.ui.smart.executive

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.util2.showToast
import com.valvotra.plus.R
import com.valvotra.plus.binding.LockToolbarBinding
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.model.ExecutiveConfigInfoData
import com.gyf.immersionbar.ImmersionBar
import org.koin.androidx.viewmodel.ext.android.viewModel

class LockTableActivity : BaseActivity() {
    private var furnitureId: String? = null
    /**
     * Mirrors the desk's last known lock state; it changes only on a config load or a successful
     * lock or unlock, never when a request is merely sent.
     */
    private var locked: Boolean = false


    private val binding: LockToolbarBinding by lazy {
        LockToolbarBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
    private val viewModel: ExecutiveViewModel by viewModel()

    override fun getLayoutId(): Int {
        return R.layout.activity_lock_table
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(binding.toolbar)
            .statusBarDarkFont(false, 0.2f)
            .init()

        binding.toolbar.setNavigationOnClickListener {
            onNavClick(it)
        }

        observeState(this, viewModel)
        furnitureId = intent.getStringExtra("key_furniture_id")
        if (furnitureId == null) {
            finish()
            return
        }

        viewModel.requestExecutiveTableConfigInfo(furnitureId!!, true)
    }

    override fun initData() {
        viewModel.executiveConfigLive.observe(this) {
            onDeskConfigChanged(it)
        }

        binding.lockIcon.setOnClickListener(DebounceClickListener(binding.lockIcon, activity = this))

        viewModel.unlockTableSuccessLive.observe(this) {
            onUnlockResult(it)
        }

        viewModel.lockTableSuccessLive.observe(this) {
            onLockResult(it)
        }
    }

    private fun onDeskConfigChanged(data: ExecutiveConfigInfoData) {
        this.locked = data.desk.locked
        updateLockIcon()
    }

    private fun onNavClick(view: View?) {
        finish()
    }

    private fun onUnlockResult(result: Boolean) {
        // A false result leaves the locked flag and icon unchanged, so a failed request shows no
        // toast and the next tap retries the same action.
        if (result) {
            showToast("高管桌已解锁")
            locked = false
            updateLockIcon()
        }
    }

    private fun onLockResult(result: Boolean) {
        if (result) {
            showToast("高管桌已锁定")
            locked = true
            updateLockIcon()
        }
    }

    private fun updateLockIcon() {
        if (locked) {
            // 已锁定
            binding.lockIcon.setImageResource(R.drawable.lock_button_tinted)
            binding.contentText.text = "当前高管桌已锁定，点击上方按钮即可解锁高管桌。"
        } else {
            // 未锁定
            binding.lockIcon.setImageResource(R.drawable.unlock_button_tinted)
            binding.contentText.text = "当前高管桌已解锁，点击上方按钮即可锁定高管桌。"
        }
    }

    private class DebounceClickListener(
        private val view: View,
        private val interval: Long = 800L,
        private val activity: LockTableActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            val lastClickTime = view.getTagLong()
            // Same 800 ms debounce as the help screen: a tap is accepted only if more than
            // interval ms have passed since the last accepted tap stored on the view.
            if ((currentTimeMillis - lastClickTime) > interval || view is Checkable) {
                view.setTagLong(currentTimeMillis)
                val confirmButton = (view as ImageView)
                // The request sent is the opposite of the current flag, so a locked desk gets an
                // unlock request and an unlocked desk a lock request; the flag itself waits for
                // the success LiveData.
                if (activity.locked) {
                    activity.viewModel.requestUnLockTable(activity.furnitureId!!)
                } else {
                    activity.viewModel.requestLockTable(activity.furnitureId!!)
                }
            }
        }
    }
}
