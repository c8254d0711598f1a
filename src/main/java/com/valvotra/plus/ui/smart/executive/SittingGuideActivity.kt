/*
 * Guides the user through saving the desk's sitting height, then hands off to
 * StandingGuideActivity. initView registers with EventBus and requests the table config; the
 * config response and any LifterHeightEvent pushed over the web socket both update lifterHeight
 * and mark it known. The confirm button's ThrottledClickListener ignores clicks until a height is
 * known, then sends that height as the sitting height, opens the standing guide with the same
 * furniture id and closes this page.
 */
package com.valvotra.plus.ui.smart.executive

import android.content.Intent
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatButton
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.util2.fromHtml
import com.valvotra.plus.R
import com.valvotra.plus.api.GsonUtils
import com.valvotra.plus.binding.ToolbarPageBinding2
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.model.ExecutiveConfigInfoData
import com.valvotra.plus.model.webSocket.EventName
import com.valvotra.plus.model.webSocket.LifterHeightEvent
import com.valvotra.plus.model.webSocket.WebSocketBean
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 坐姿高度设置引导页面
 */
class SittingGuideActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_sitting_guide
    private val binding by lazy {
        ToolbarPageBinding2.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }
    private val viewModel by viewModel<ExecutiveViewModel>()

    private var furnitureId: String? = null

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(binding.toolbar)
            .statusBarDarkFont(false, 0.2f)
            .init()

        observeState(this, viewModel)

        // Registration happens before the id check, so the early finish path also reaches
        // onDestroy, which unregisters.
        EventBus.getDefault().register(this)
        binding.toolbar.setNavigationOnClickListener(::onBackClick)

        val id = intent.getStringExtra("key_furniture_id")
        if (id == null) {
            finish()
            return
        }
        furnitureId = id
        binding.titleText.text = fromHtml("请按照以下步骤，设置「<font color ='#83ACFD'>坐姿高度</font>」：")
        viewModel.requestExecutiveTableConfigInfo(id)
    }

    /**
     * Latest lifter height from either the config or a web socket event; whichever arrives last
     * wins.
     */
    private var lifterHeight: Int = 0
    /**
     * Stays false until a height arrives, which keeps the confirm button inert.
     */
    private var lifterHeightKnown: Boolean = false

    override fun initData() {
        viewModel.executiveConfigLive.observe(this) {
            onLifterConfigLoaded(it)
        }
        // Clicks within 800 ms of the last accepted click are dropped.
        binding.confirmButton.setOnClickListener(ThrottledClickListener(binding.confirmButton, 800, this))
    }

    private fun onLifterConfigLoaded(info: ExecutiveConfigInfoData) {
        val desk = info.desk
        val lifter = desk.lifter
        // A desk without a lifter leaves the height unknown unless a web socket event supplies it.
        if (lifter != null) {
            lifterHeight = lifter.height
            lifterHeightKnown = true
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    // 间隔不足 delayMillis 的重复点击被忽略（Checkable 控件除外）
    class ThrottledClickListener(
        private val targetView: View,
        private val delayMillis: Long,
        private val activity: SittingGuideActivity,
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // With no height there is nothing to save yet, so the click is ignored without
            // updating the stored click time.
            if (!activity.lifterHeightKnown) return
            val currentTime = System.currentTimeMillis()
            // The last accepted click time is kept as a tag on the view; a Checkable view skips
            // the interval check.
            if (currentTime - targetView.getTagLong() > delayMillis || targetView is Checkable) {
                targetView.setTagLong(currentTime)
                val button = targetView as AppCompatButton
                // The current lifterHeight is sent as the sitting height before the standing guide
                // opens.
                activity.viewModel.requestChangeSitHeight(activity.furnitureId!!, activity.lifterHeight)
                activity.startActivity(Intent(activity, StandingGuideActivity::class.java).apply {
                    putExtra("key_furniture_id", activity.furnitureId)
                })
                activity.finish()
            }
        }
    }

    @Subscribe
    fun getWebSocketEvent(webSocketBean: WebSocketBean) {
        // Only lifter height events are handled; the payload is parsed from its string form into
        // LifterHeightEvent.
        if (webSocketBean.event == EventName.LifterHeightEvent.eventName) {
            val lifterHeightEvent = GsonUtils.fromJson(
                webSocketBean.payload.toString(),
                LifterHeightEvent::class.java
            ) as LifterHeightEvent
            lifterHeight = lifterHeightEvent.height
            lifterHeightKnown = true
        }
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy makes EventBus drop its reference to this activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
