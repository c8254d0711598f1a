/*
 * Shows fingerprint enrolment progress from events received through EventBus. Each WebSocketBean
 * carrying the finger-progress event name is parsed into a FingerProgressEvent, and the image in
 * backIcon is swapped according to the progress band. A timeout or reaching the top band closes
 * the screen with a toast. The screen registers with EventBus while its view is set up and
 * unregisters when it is destroyed. The done flag is shared across events so the success toast
 * does not repeat.
 */
package com.valvotra.plus.ui.smart.executive

import android.view.View
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.base.ToastHelper
import com.valvotra.plus.R
import com.valvotra.plus.api.GsonUtils
import com.valvotra.plus.binding.ToolbarPageBinding
import com.valvotra.plus.ext.binding
import com.valvotra.plus.ext.singleClick
import com.valvotra.plus.model.webSocket.EventName
import com.valvotra.plus.model.webSocket.FingerProgressEvent
import com.valvotra.plus.model.webSocket.WebSocketBean
import com.gyf.immersionbar.ImmersionBar
import com.valvotra.common.util.Logger
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FingerprintAddActivity : BaseActivity(){
    private val binding: ToolbarPageBinding by binding()
    override fun initView() {
        ImmersionBar.with(this)
            .transparentBar()
            .statusBarView(binding.toolbar)
            .autoStatusBarDarkModeEnable(true, 0.2f)
            .autoNavigationBarDarkModeEnable(true, 0.2f)
            .init()

        binding.toolbar.setNavigationOnClickListener(this::onBackClick)
        // This registration is balanced by the unregister in onDestroy, so events stop reaching
        // the screen once it is destroyed.
        EventBus.getDefault().register(this)

        binding.rightText.singleClick {
            finish()
        }
    }

    override fun initData() {

    }

    private fun onBackClick(view: View){
        finish()
    }

    // Set once the enrolment has completed, so the success path runs only once.
    var done=false

    /**
     * No thread mode is given, so EventBus calls this on the posting thread; that is why the view
     * changes below run in a main-thread coroutine.
     */
    @Subscribe
    fun getWebSocketEvent(webSocketBean: WebSocketBean) {
        if (webSocketBean.event == EventName.FingerProgressEvent.eventName) {
            val fingerProgressEvent = GsonUtils.fromJson(webSocketBean.payload.toString(), FingerProgressEvent::class.java) as FingerProgressEvent
            MainScope().launch {
                // Branches are tried in order and the first true one wins. A timeout beats any
                // progress value, and progress 50 fails the first band and shows ic_finiger02.
                when (true) {
                    fingerProgressEvent.timeout -> {
                        ToastHelper.show(this@FingerprintAddActivity, "指纹录入超时")
                        finish()
                    }

                    (fingerProgressEvent.progress <= 33) -> {
                        // Dropping back to a lower band clears done, so a later return to the top
                        // band can report success again.
                        done=false
                       binding.backIcon.setImageDrawable(this@FingerprintAddActivity.resources.getDrawable(
                           R.drawable.ic_finiger03))
                    }

                    (fingerProgressEvent.progress <= 66) -> {
                        done=false
                       binding.backIcon.setImageDrawable(this@FingerprintAddActivity.resources.getDrawable(
                           R.drawable.ic_finiger02))
                    }

                    (fingerProgressEvent.progress <= 100) -> {
                       binding.backIcon.setImageDrawable(this@FingerprintAddActivity.resources.getDrawable(
                           R.drawable.ic_finiger01))
                        Logger.log("isDone:$done")
                        if (!done){
                            // done is set before finish, so further top-band events that are
                            // already queued before the screen closes skip the toast.
                            done=true
                            ToastHelper.show(this@FingerprintAddActivity, "指纹录入成功")
                            finish()
                        }

                    }

                    else -> {}
                }
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fingerprint_add
    }
}
