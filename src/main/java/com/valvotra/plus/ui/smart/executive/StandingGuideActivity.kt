/*
 * Drives the standing-height step of a setup flow for one furniture item, named by the
 * "key_furniture_id" extra. initView reads that id and requests the table config. initData
 * observes the config, which supplies the first locker id and a lifter height and triggers a
 * finger-lock lookup. Lifter height can also arrive later as a WebSocketBean posted through
 * EventBus. Two nested click listeners read the activity's private state: one moves on to the
 * sitting guide, the other saves the height and routes by whether a fingerprint is enrolled.
 */
package com.valvotra.plus.ui.smart.executive

import android.content.Intent
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.util2.fromHtml
import com.valvotra.plus.api.GsonUtils
import com.valvotra.plus.binding.PanelDetailBinding
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.model.webSocket.EventName
import com.valvotra.plus.model.webSocket.LifterHeightEvent
import com.valvotra.plus.model.webSocket.WebSocketBean
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class StandingGuideActivity : BaseActivity() {
    /**
     * Stays false until lock info reports a nonzero fingerprint_amount, and then decides which
     * screen the done button opens.
     */
    private var hasFingerprint: Boolean = false
    /**
     * Inflating on first access also calls setContentView, so the layout is installed the first
     * time binding is touched.
     */
    private val binding: PanelDetailBinding by lazy { PanelDetailBinding.inflate(layoutInflater).also { setContentView(it.root) } }
    private val viewModel: ExecutiveViewModel by viewModel()
    private var furnitureId: String? = null
    private var height: Int = 0
    /**
     * Guards height: the done listener ignores clicks until this is true, so the default 0 is
     * never sent as a stand height.
     */
    private var heightKnown: Boolean = false
    /**
     * Empty until a config with at least one locker arrives, and is forwarded as is to
     * FingerprintGuideActivity.
     */
    private var lockerId: String = ""

    /**
     * EventBus delivers posted WebSocketBean objects here between register in initView and
     * unregister in onDestroy, and only lifter height events are acted on.
     */
    @Subscribe
    fun getWebSocketEvent(webSocketBean : WebSocketBean){
        when(webSocketBean.event){
            EventName.LifterHeightEvent.eventName -> {
                // The payload is turned back into a string with toString and reparsed by Gson into
                // the typed event.
                val heightBean = GsonUtils.fromJson(webSocketBean.payload.toString(),LifterHeightEvent::class.java) as LifterHeightEvent
                height = heightBean.height
                heightKnown = true

            }
        }
    }

    override fun getLayoutId(): Int {
        return com.valvotra.plus.R.layout.activity_standing_guide
    }

    override fun initData() {
        viewModel.executiveConfigLive.observe(this) {
            if (it.desk.lockers.isNotEmpty()) {
                // Only the first locker is used; further lockers are ignored.
                lockerId = it.desk.lockers[0]
                // The lock lookup needs the locker id, so it runs only after a config with lockers
                // arrives.
                viewModel.requestGetFingerLockInfo(furnitureId.toString(), lockerId)
            }
            // With no lifter the height is left unchanged, and whichever source, config or socket
            // event, reports last wins.
            it.desk.lifter?.let {
                height = it.height
                heightKnown = true
            }
        }
        viewModel.fingerLockInfoLive.observe(this){
            it.lock_state?.let {
                // An amount of 0 gives false and any other value, such as 2, gives true, while a
                // null lock_state keeps the previous value.
                hasFingerprint = !(it.fingerprint_amount == 0)
            }
        }

        binding.titleText.setOnClickListener(
            StandingGuideNavigateListener(
                binding.titleText,
                800L,
                this
            )
        )
        binding.actionButton.setOnClickListener(
            StandingGuideDoneListener(
                binding.actionButton,
                800L,
                this
            )
        )
    }

    override fun initView() {
        ImmersionBar.with(this).statusBarView(binding.toolbar).statusBarDarkFont(false, 0.2f).init()
        observeState(this, viewModel)
        EventBus.getDefault().register(this)
        furnitureId = intent.getStringExtra("key_furniture_id")
        // A missing extra finishes and returns early, so the furnitureId!! below is only reached
        // with an id.
        furnitureId ?: let {
            finish()
            return
        }
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        // The text is built from HTML so the font tag colours part of the label.
        binding.textD.text = fromHtml("请按照以下步骤，设置「<font color ='#83ACFD'>站姿高度</font>」：")
        viewModel.requestExecutiveTableConfigInfo(furnitureId!!)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    // Ignores repeated clicks within the interval, then opens the sitting guide
    class StandingGuideNavigateListener(
        private val target: View,
        private val interval: Long,
        private val activity : StandingGuideActivity
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = target.getTagLong()
            when {
                (currentTime - lastClickTime) > interval || target is Checkable -> {
                    target.setTagLong(currentTime)
                    with(target as AppCompatTextView) {

                        // The furniture id is passed on so the sitting guide works on the same
                        // item, and this screen finishes so Back does not return here.
                        activity.startActivity(Intent(activity, SittingGuideActivity::class.java).also {
                            it.putExtra("key_furniture_id", activity.furnitureId)
                        })
                        activity.finish()
                    }
                }
            }
        }
    }

    // Ignores repeated clicks within the interval, then saves the height and moves on
    class StandingGuideDoneListener(
        private val target: View,
        private val interval : Long,
        private val activity : StandingGuideActivity
    ) : View.OnClickListener{
        override fun onClick(view: View?) {
            // Checked before the time check, so early clicks record no timestamp and do not delay
            // the first valid click.
            if (!activity.heightKnown) return
            val currentTime = System.currentTimeMillis()
            val lastClickTime = target.getTagLong()
            when {
                (currentTime - lastClickTime) > interval || target is Checkable -> {
                    target.setTagLong(currentTime)
                    with(target as AppCompatButton) {

                        // The height request is issued before navigating, and the activity
                        // finishes right after.
                        activity.viewModel.requestChangeStandHeight(activity.furnitureId!!,activity.height)
                        // FingerDoneActivity is started with no extras, while
                        // FingerprintGuideActivity gets the furniture id and locker id, which can
                        // still be empty.
                        if (activity.hasFingerprint){
                            with(activity.startActivity(Intent(activity,FingerDoneActivity::class.java))){
                                activity.finish()
                            }
                        }else{
                            activity.startActivity(Intent(activity,FingerprintGuideActivity::class.java).also {
                                it.putExtra("key_furniture_id", activity.furnitureId)
                                it.putExtra("key_lock_id", activity.lockerId)
                            })
                            activity.finish()
                        }
                    }
                }
            }
        }
    }
}
