/*
 * Runs a guided flow for recording two fingerprints on a lock. initView reads the furniture and
 * lock ids from the intent, sets up the toolbar and registers with EventBus, and initData relies
 * on those ids to ask the view model for lock info. That info and later lock-state events either
 * keep the lock connected or raise a single offline dialog. Progress events advance the shared
 * index and done fields through two fingers, switching images, and enable the action button once
 * both are recorded.
 */
package com.valvotra.plus.ui.smart.executive

import android.content.Intent
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.base.ToastHelper
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.util2.fromHtml
import com.valvotra.plus.R
import com.valvotra.plus.api.GsonUtils
import com.valvotra.plus.binding.ToolbarActionBinding
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.model.webSocket.EventName
import com.valvotra.plus.model.webSocket.FingerLockStateEvent
import com.valvotra.plus.model.webSocket.FingerProgressEvent
import com.valvotra.plus.model.webSocket.WebSocketBean
import com.valvotra.plus.model.webSocket.WebSocketState
import com.valvotra.plus.view.dialog.OneButtonDialogFragment
import com.gyf.immersionbar.ImmersionBar
import com.valvotra.common.util.Logger
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class FingerprintGuideActivity : BaseActivity() {

    private var furnitureId: String? = null
    private var lockId: String? = null
    /**
     * Inflating and calling setContentView happen on first access, so the first use of binding in
     * initView is what attaches the layout.
     */
    private val binding: ToolbarActionBinding by lazy { ToolbarActionBinding.inflate(layoutInflater).also { setContentView(it.root) } }
    // number of the fingerprint currently being recorded (1 or 2)
    var index = 1
    // set once the current fingerprint has reached full progress
    var done = false
    /**
     * Keeps repeated offline signals from stacking dialogs; it is cleared whenever a CONNECTED
     * state arrives, so a later disconnect shows the dialog again.
     */
    private var dialogShown = false
    private val viewModel: ExecutiveViewModel by viewModel()

    /**
     * Both the lock-info observer and the lock-state event lead here; the skip button leaves for
     * the executive table instead of simply closing.
     */
    private fun showLockOfflineDialog() {
        if (dialogShown) return
        dialogShown = true
        val dialog = OneButtonDialogFragment("当前锁屉未连接，请稍后于 安全隐私 模块下录入指纹", "跳过").apply {
            setOneButtonDialogListener(object : OneButtonDialogFragment.OnConfirmListener {
                override fun onConfirmClick() {
                    this@FingerprintGuideActivity.startActivity(Intent(this@FingerprintGuideActivity, ExecutiveTableNewActivity::class.java))
                    finish()
                }
            })
        }
        dialog.show(supportFragmentManager, "oneButtonDialogFragment")
    }

    override fun initData() {
        // Both ids are read in initView; if either is missing the screen is already closing.
        if (furnitureId == null || lockId.isNullOrEmpty()) return
        viewModel.requestGetFingerLockInfo(furnitureId!!, lockId!!, false)

        // Both listeners lead to the same screen, so the hint text and the action button act as
        // two routes out of the guide.
        binding.hintText.setOnClickListener(ThrottledTextClickListener(binding.hintText, 800L, this))
        binding.actionButton.setOnClickListener(ThrottledButtonClickListener(binding.actionButton, 800L, this))

        // A reply without lock_state is ignored; CONNECTED asks the view model to reconnect using
        // the ids checked above, and any other state shows the offline dialog.
        viewModel.fingerLockInfoLive.observe(this) { fingerLockInfoData ->
            fingerLockInfoData.lock_state?.let {
                if (it.state == WebSocketState.CONNECTED.name) {
                    dialogShown = false
                    viewModel.requestReconnectLock(furnitureId!!, lockId!!)
                } else {
                    showLockOfflineDialog()
                }
            }
        }
    }

    // ignores repeated clicks within the interval, then moves on to the executive table
    class ThrottledButtonClickListener(private val target: View, private val interval: Long, private val activity: FingerprintGuideActivity) : View.OnClickListener {
        /**
         * The view's tag holds the last accepted click time; with interval 800, a tap 500 ms after
         * the stored time is dropped and one 900 ms after it is accepted.
         */
        override fun onClick(v: View?) {
            val singleClickThrottleTime = System.currentTimeMillis()
            // A Checkable target passes regardless of timing.
            if (singleClickThrottleTime - target.getTagLong() > interval || target is Checkable) {
                target.setTagLong(singleClickThrottleTime)
                target as AppCompatButton
                activity.startActivity(Intent(activity, ExecutiveTableNewActivity::class.java))
                activity.finish()
            }
        }
    }

    // ignores repeated clicks within the interval, then moves on to the executive table
    class ThrottledTextClickListener(private val target: View, private val interval: Long, private val activity: FingerprintGuideActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val singleClickThrottleTime = System.currentTimeMillis()
            if (singleClickThrottleTime - target.getTagLong() > interval || target is Checkable) {
                target.setTagLong(singleClickThrottleTime)
                target as AppCompatTextView
                activity.startActivity(Intent(activity, ExecutiveTableNewActivity::class.java))
                activity.finish()
            }
        }
    }

    /**
     * Back only closes this screen, unlike the skip routes, which also open the executive table.
     */
    private fun onBackClicked(v: View) {
        finish()
    }

    override fun initView() {
        ImmersionBar.with(this)
                .statusBarView(binding.toolbar)
                .statusBarDarkFont(false, 0.2f)
                .init()

        // observeState is wired before the intent checks, so it runs even if the screen then
        // closes.
        binding.toolbar.setNavigationOnClickListener { onBackClicked(it) }
        observeState(this, viewModel)

        // A missing furniture id closes the screen before the title and lock id are set up.
        furnitureId = intent.getStringExtra("key_furniture_id")
        if (furnitureId == null) {
            finish()
            return
        }
        // The title is HTML, so fromHtml is needed for the coloured font span to render.
        binding.toolbarTitle.text = fromHtml("同一手指重复录入3次，听到「<font color ='#83ACFD'>滴</font>」声音后即录入成功。")
        lockId = intent.getStringExtra("key_lock_id")
        if (lockId.isNullOrEmpty()) {
            ToastHelper.show(this, "获取不到指纹锁信息")
            finish()
        }
        // Registration is paired with the unregister in onDestroy; getWebSocketEvent receives
        // nothing until this line runs.
        EventBus.getDefault().register(this)
    }

    /**
     * With the default EventBus thread mode this runs on the posting thread, which is why each
     * branch hops into MainScope before touching views.
     */
    @Subscribe
    fun getWebSocketEvent(webSocketBean: WebSocketBean) {
        if (webSocketBean.event == EventName.FingerProgressEvent.eventName) {
            // The payload is turned back into a string and parsed again as the specific event type
            // named by the event field.
            val event = GsonUtils.fromJson(webSocketBean.payload.toString(), FingerProgressEvent::class.java) as FingerProgressEvent
            MainScope().launch {
                when {
                    event.timeout -> {
                        ToastHelper.show(this@FingerprintGuideActivity, "指纹录入超时")
                        finish()
                    }
                    // Progress is bucketed: up to 33 shows the first step, up to 66 the second and
                    // up to 100 completion; values above 100 fall into the empty else and change
                    // nothing.
                    event.progress <= 33 -> {
                        done = false
                        when (index) {
                            1 -> {
                                binding.thirdImage.setImageDrawable(resources.getDrawable(R.mipmap.ic_finger_left_one))
                            }
                            2 -> {
                                binding.thirdImage.setImageDrawable(resources.getDrawable(R.mipmap.ic_finger_done))
                                binding.fourthImage.setImageDrawable(resources.getDrawable(R.mipmap.ic_finger_left_one))
                            }
                        }
                    }
                    // For example, progress 50 with index 2 lands here and updates only the fourth
                    // image.
                    event.progress <= 66 -> {
                        done = false
                        when (index) {
                            1 -> {
                                binding.thirdImage.setImageDrawable(resources.getDrawable(R.mipmap.ic_finger_left_two))
                            }
                            2 -> {
                                binding.fourthImage.setImageDrawable(resources.getDrawable(R.mipmap.ic_finger_left_two))
                            }
                        }
                    }
                    // Several events at full progress can arrive for one finger, so done lets only
                    // the first of them show the toast, set the image and move index on.
                    event.progress <= 100 -> {
                        Logger.debug("isDone:${done},index:${index}")
                        if (!done) {
                            done = true
                            ToastHelper.show(this@FingerprintGuideActivity, "已为您录入${index}枚指纹")
                            when (index) {
                                1 -> {
                                    binding.thirdImage.setImageDrawable(resources.getDrawable(R.mipmap.ic_finger_left_complete))
                                }
                                2 -> {
                                    binding.fourthImage.setImageDrawable(resources.getDrawable(R.mipmap.ic_finger_done))
                                }
                            }
                            // Index 1 becomes 2 after the first finger and 3 after the second; a
                            // low-progress event then clears done for the next finger.
                            index += 1
                        }
                        // Once index passes 2, both fingers are recorded and the action button
                        // becomes usable.
                        if (index > 2) {
                            binding.actionButton.isEnabled = true
                        }
                    }
                    else -> {
                    }
                }
            }
        } else if (webSocketBean.event == EventName.FingerLockStateEvent.eventName) {
            // Lock-state events reuse the same dialog guard as the lock-info observer.
            val event = GsonUtils.fromJson(webSocketBean.payload.toString(), FingerLockStateEvent::class.java) as FingerLockStateEvent
            MainScope().launch {
                if (event.state != WebSocketState.CONNECTED.name) {
                    showLockOfflineDialog()
                } else if (event.state == WebSocketState.CONNECTED.name) {
                    dialogShown = false
                }
            }
        }
    }

    /**
     * Unregistering here balances the register call in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The layout id comes from this resource, while the view tree itself comes from
     * ToolbarActionBinding.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_fingerprint_guide
    }

}
