/*
 * Lets the user edit a sitting reminder (a RemindConfig) for the furniture whose id arrives in the
 * launching Intent. initView reads that id and config, fills the switch and the two duration
 * labels, and wires four controls: the switch, a row that opens RemindTypeActivity, and two rows
 * that open duration dialogs. Every accepted change updates the in-memory config, sets needRefresh
 * and sends the whole config through ExecutiveViewModel.requestUpdateTableRemind. Leaving through
 * the toolbar or the back key returns needRefresh to the caller, so the caller can decide whether
 * to reload.
 */
package com.valvotra.plus.ui.smart.executive

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.mvvm.observeState
import com.valvotra.plus.R
import com.valvotra.plus.binding.SwitchGroupsBinding
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.model.RemindConfig
import com.valvotra.plus.utils.DateUtils
import com.valvotra.plus.view.dialog.TimeDurationDialogFragment
import com.gyf.immersionbar.ImmersionBar
import com.valvotra.common.util.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 久坐管理
 */
class SittingMangeActivity : BaseActivity() {

    /**
     * Shared by all handlers and mutated in place; the handlers assume initView has already set
     * it.
     */
    private var remindConfig: RemindConfig? = null
    private var furnitureId: String? = null
    /**
     * Becomes true after any change is sent to the view model and is never reset, so the caller
     * learns whether anything changed on this screen.
     */
    private var needRefresh = false

    /**
     * The first access inflates the layout and also installs it as the content view, so the first
     * binding use in initView is what puts the views on screen.
     */
    private val binding by lazy {
        SwitchGroupsBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }

    private val viewModel: ExecutiveViewModel by viewModel()

    /**
     * 活动结果启动器
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleActivityResult(result)
    }

    override fun getLayoutId(): Int = R.layout.activity_sitting_mange

    /**
     * 处理活动结果
     */
    private fun handleActivityResult(result: ActivityResult) {
        // Cancelled results, results with no data and results with no config extra are all ignored
        // and leave the current config unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data ?: return
            val config: RemindConfig? = intent.getParcelableExtra("key_table_remind_config")
            config?.let {
                remindConfig = it
                needRefresh = true
                // The returned config replaces the local one before it is sent, so later switch or
                // duration edits build on the reminder type chosen there.
                viewModel.requestUpdateTableRemind(furnitureId!!, it)
            }
        }
    }

    /**
     * 根据值设置提醒视图可见性
     * @param isVisible 布尔值，决定是否显示提醒视图
     */
    private fun setRemindViewsVisible(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden rows also give up their space in the layout.
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.apply {
            secondGroup.visibility = visibility
            fourthGroup.visibility = visibility
            thirdGroup.visibility = visibility
        }
    }

    private fun onNavigationClick(view: View) {
        finishWithResult()
    }

    /**
     * 处理开关的点击事件
     * @param checked 开关是否被选中
     */
    private fun onSwitchCheckedChanged(button: CompoundButton, checked: Boolean) {
        Logger.log("switch_lamp:$checked")
        // isPressed is true only while the user is touching the switch, so a change made in code,
        // such as setting isChecked, is logged but not sent to the server.
        if (!button.isPressed) return

        needRefresh = true
        remindConfig?.on = checked
        viewModel.requestUpdateTableRemind(furnitureId!!, remindConfig!!)
        setRemindViewsVisible(checked)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The result is set before super.onKeyDown runs its default back handling, so the
            // refresh flag reaches the caller.
            finishWithResult()
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun finishWithResult() {
        val result = Intent().apply {
            putExtra("key_is_need_refresh", needRefresh)
        }
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    override fun initData() {
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(binding.toolbar)
            .statusBarDarkFont(false, 0.2f)
            .init()

        observeState(this, viewModel)

        binding.toolbar.setNavigationOnClickListener {
            onNavigationClick(it)
        }

        furnitureId = intent.getStringExtra("key_furniture_id")
        remindConfig = intent.getParcelableExtra("key_table_remind_config")
        // finish() only schedules the activity to close; the rest of initView still runs, and the
        // let block below skips itself when the config is null.
        if (remindConfig == null) {
            this.finish()
        }


        remindConfig?.let {
            binding.switchView.isChecked = it.on
            setRemindViewsVisible(it.on)
            binding.quaternaryText.text = DateUtils.formatDuration(it.sit_remind_after_time)
            binding.senaryText.text = DateUtils.formatDuration(it.stand_remind_after_time)
        }

        binding.switchView.setOnCheckedChangeListener { buttonView, isChecked ->
            onSwitchCheckedChanged(buttonView, isChecked)
        }
        binding.primaryText.run {
            setOnClickListener {
                val currentTime = System.currentTimeMillis()
                // Debounce: the view's tag holds the time of the last accepted click. With a click
                // accepted at 1000 ms, a click at 1500 ms is dropped (500 is not above 800), and
                // one at 1900 ms is accepted. Checkable views skip this check.
                if ((currentTime - getTagLong() > 800L) || this is Checkable) {
                    setTagLong(currentTime)
                    // 处理提醒类型点击事件
                    val intent = Intent(this@SittingMangeActivity, RemindTypeActivity::class.java)
                    intent.putExtra("key_table_remind_config", remindConfig)
                    resultLauncher.launch(intent)
                }
            }
        }

        binding.tertiaryText.run {
            setOnClickListener {
                val currentTime = System.currentTimeMillis()
                if ((currentTime - getTagLong() > 800L) || this is Checkable) {
                    setTagLong(currentTime)
                    val dialog = TimeDurationDialogFragment("坐姿提醒时间")
                    dialog.setTimeDurationResultListener(object :
                        TimeDurationDialogFragment.TimeDurationResultListener {
                        override fun onTimeDurationSelected(time: String, hour: Double) {
                            // Looks the label up again through the activity's content root and its
                            // first child, not through binding, and shows the dialog's formatted
                            // text as it is.
                            this@SittingMangeActivity.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)
                                ?.findViewById<TextView>(R.id.quaternaryText)?.text =
                                time.toString()
                            needRefresh = true
                            remindConfig?.apply {
                                // Hours are stored as whole seconds, and toInt truncates: 1.5
                                // hours gives 5400 and 0.25 hours gives 900.
                                sit_remind_after_time = (hour * 3600).toInt()
                            }

                            viewModel.requestUpdateTableRemind(furnitureId!!, remindConfig!!)
                        }
                    })
                    dialog.show(supportFragmentManager, "TimeDurationDialogFragment")
                }

            }
        }

        binding.quinaryText.run {
            setOnClickListener {
                val currentTime = System.currentTimeMillis()
                if ((currentTime - getTagLong() > 800L) || this is Checkable) {
                    setTagLong(currentTime)
                    val dialog = TimeDurationDialogFragment("站姿提醒时间")
                    dialog.setTimeDurationResultListener(object :
                        TimeDurationDialogFragment.TimeDurationResultListener {
                        override fun onTimeDurationSelected(time: String, hour: Double) {
                            this@SittingMangeActivity.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)
                                ?.findViewById<TextView>(R.id.senaryText)?.text = time.toString()
                            needRefresh = true
                            remindConfig?.apply {
                                // Same conversion as the sitting duration, but stored in the
                                // standing field. For example, 2.0 hours becomes 7200.
                                stand_remind_after_time = (hour * 3600).toInt()
                            }
                            viewModel.requestUpdateTableRemind(furnitureId!!, remindConfig!!)
                        }
                    })
                    dialog.show(supportFragmentManager, "TimeDurationDialogFragment")
                }

            }
        }
    }
}
