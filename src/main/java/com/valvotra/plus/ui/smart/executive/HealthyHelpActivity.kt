/*
 * Introduces a desk's health feature and switches it on once the user agrees in a dialog. The
 * toolbar button opens a SimpleDialogFragment, and confirming it asks ExecutiveViewModel to open
 * the feature. A true value on openHealthySuccessLive then launches ExecutiveHealthyActivity with
 * the furniture id and remind config taken from the starting intent. Every exit goes through
 * finishWithResult, which returns RESULT_OK with a key_is_need_refresh flag.
 */
package com.valvotra.plus.ui.smart.executive

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.Checkable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.mvvm.observeState
import com.valvotra.plus.R
import com.valvotra.plus.binding.ToolbarButtonBinding
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.model.RemindConfig
import com.valvotra.plus.view.dialog.SimpleDialogFragment
import com.gyf.immersionbar.ImmersionBar
import org.koin.androidx.viewmodel.ext.android.viewModel

class HealthyHelpActivity : BaseActivity() {
    private var furnitureId: String? = null
    private var remindConfig: RemindConfig? = null
    /**
     * Becomes true once the detail screen is launched or returns RESULT_OK, and it is never reset,
     * so any later exit reports a refresh.
     */
    private var needRefresh: Boolean = false

    private val binding: ToolbarButtonBinding by lazy {
        ToolbarButtonBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
    private val viewModel: ExecutiveViewModel by viewModel()
    private val resultLauncher: ActivityResultLauncher<Intent>
    override fun getLayoutId(): Int {
        return R.layout.activity_healthy_help
    }

    /**
     * Registration happens in the constructor because AndroidX only allows
     * registerForActivityResult before the activity reaches STARTED; results go to
     * onActivityResult below.
     */
    init {
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onActivityResult(it)
        }
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(binding.toolbar)
            .statusBarDarkFont(false, 0.2f)
            .init()

        observeState(this, viewModel)

        binding.toolbar.setNavigationOnClickListener {
            onNavClick(it)
        }

        furnitureId = intent.getStringExtra("key_furniture_id")
        remindConfig = intent.getParcelableExtra("key_table_remind_config")
        // Without a furniture id nothing can be requested, so the screen closes at once and the
        // button listener is never attached.
        if (furnitureId == null) {
            finish()
            return
        }

        binding.button.setOnClickListener(
            DebounceClickListener(
                binding.button,
                activity = this
            )
        )
    }

    override fun initData() {
        viewModel.openHealthySuccessLive.observe(this) {
            openHealthyDetail(it)
        }
    }

    private fun openHealthyDetail(isOpen: Boolean) {
        // A false emission means the open request did not succeed, so nothing is launched.
        if (!isOpen) return
        needRefresh = true
        val it = Intent(this, ExecutiveHealthyActivity::class.java)
        it.putExtra("key_open_time", System.currentTimeMillis().toString())
        it.putExtra("key_furniture_id", furnitureId)
        it.putExtra("key_table_remind_config", remindConfig)
        resultLauncher.launch(it)
    }

    private fun onNavClick(view: View) {
        finishWithResult()
    }

    private fun finishWithResult() {
        val data = Intent()
        data.putExtra("key_is_need_refresh", needRefresh)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun onActivityResult(activityResult: ActivityResult) {
        // Only an OK result carrying data closes this screen too; cancelling the detail screen
        // leaves the user here.
        if (activityResult.resultCode == Activity.RESULT_OK && activityResult.data != null) {
            needRefresh = true
            finishWithResult()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back goes through finishWithResult so the caller still receives the refresh flag.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult()
        }
        return super.onKeyDown(keyCode, event)
    }

    private class DebounceClickListener(
        private val view: View,
        private val interval: Long = 800L,
        private val activity: HealthyHelpActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            val lastClickTime = view.getTagLong()
            // Clicks within interval ms of the last accepted one are dropped, while Checkable
            // views always pass. Example: with a click accepted at 1000 ms, a click at 1500 ms
            // gives 500, which is not above 800, so it is ignored. The stored time stays 1000, so
            // a click at 1900 ms gives 900 and opens the dialog.
            if ((currentTimeMillis - lastClickTime) > interval || view is Checkable) {
                view.setTagLong(currentTimeMillis)
                val confirmButton = view as AppCompatButton
                val fragment = SimpleDialogFragment(
                    "开启久坐检测以及提供趋势统计功能，需申请上报智能高管桌人体感应器数据的权限,请问是否同意？",
                    "同意", "暂不开启", "申请权限", "#83ACFD"
                )
                //监听事件
                fragment.setSimpleDialogListener(ConfirmDialogListener(activity))
                //开启事件
                fragment.show(activity.supportFragmentManager, "simpleDialogFragment")
            }

        }
    }

    private class ConfirmDialogListener(private val activity: HealthyHelpActivity) :
        SimpleDialogFragment.SimpleDialogListener {
        override fun onConfirmClick() {
            // Success comes back through openHealthySuccessLive, which initData routes to
            // openHealthyDetail.
            activity.viewModel.requestOpenHealthy(activity.furnitureId.toString())
        }

        override fun onCancelClick() {

        }

    }
}
