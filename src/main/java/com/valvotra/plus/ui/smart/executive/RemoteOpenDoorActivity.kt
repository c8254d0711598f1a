/*
 * Screen that asks the view model to send an SMS code that unlocks a lock remotely, then shows a
 * 180-second validity countdown. initView reads the furniture and lock ids from the intent and
 * closes the screen if the furniture id is missing. It also resumes any countdown still running
 * from the last send time kept in SmsCodeTimer. initData wires the send button to
 * requestRemoteOpenDoor, and the remoteOpenSuccessLive observer records the new send time and
 * starts a fresh countdown. tvField6 (send button) and tvField8 (remaining time) are always
 * toggled as a pair, so only one is visible.
 */
package com.valvotra.plus.ui.smart.executive

import android.view.View
import android.widget.Checkable
import androidx.lifecycle.lifecycleScope
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.base.toast
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.util2.fromHtml
import com.valvotra.common.util2.getValue
import com.valvotra.common.util2.store
import com.valvotra.plus.R
import com.valvotra.plus.SmsCodeTimer
import com.valvotra.plus.binding.ActivitySettingsBinding
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

class RemoteOpenDoorActivity : BaseActivity() {

    /**
     * The first access to binding inflates the layout and makes it the content view, so later
     * accesses reuse that same view tree.
     */
    private val binding by lazy { ActivitySettingsBinding.inflate(layoutInflater).apply { setContentView(root) } }
    private var furnitureId: String?=null
    private var lockId: String?=null

    private val viewModel:ExecutiveViewModel by viewModel()


    override fun getLayoutId(): Int = R.layout.activity_remote_open_door

    override fun initView() {
        with(ImmersionBar.with(this)) {
            transparentBar()
            statusBarView(binding.toolbar)
            autoStatusBarDarkModeEnable(true, 0.2f)
            autoNavigationBarDarkModeEnable(true, 0.2f)
            init()
        }

        observeState(viewModel)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }


        furnitureId = intent.getStringExtra("key_furniture_id")
        lockId = intent.getStringExtra("key_lock_id")

        if (furnitureId == null ){
            finish()
            return
        }



        binding.tvField1.text =
            fromHtml(
                "点击下方「<font color ='#83ACFD'>获取验证码</font>」。"
            )

        binding.tvField2.text =
            "发送短信至当前账号(+86 ${formatPhoneNumber(
                store.getValue(
                "KV_LOGIN_PHONE",
                    ""
            ))}),请谨慎保管。"

        binding.tvField7.text = fromHtml(
            "获取成功后高管桌屏幕将出现<font color ='#83ACFD'>弹窗</font>,输入正确验证码即可开锁。"
        )

        // Seconds since the last successful send, from the time shared through SmsCodeTimer. For
        // example, a code sent 50 s ago gives timeCost 50, so the countdown resumes at 130.
        var timeCost =((System.currentTimeMillis() - SmsCodeTimer.getLastSendTime()) /1000).toInt()
        val countTime = 180
        if (timeCost < countTime) {
            val current = countTime - timeCost
            binding.tvField6.visibility = View.GONE
            binding.tvField8.visibility = View.VISIBLE
            binding.tvField8.text = fromHtml(
                "验证码有效时间还剩<font color ='#FF6666'>${current}s</font>"
            )

            countDown(current,{
                binding.tvField8.text =
                    fromHtml(
                        "验证码有效时间还剩<font color ='#FF6666'>${it}s</font>"
                    )
            },{
                binding.tvField6.visibility = View.VISIBLE
                binding.tvField8.visibility = View.GONE
            })

        }
    }

    // Inserts spaces so the number reads in groups of 3-4-4 digits
    private fun formatPhoneNumber(text: CharSequence?): String {
        if (text.isNullOrEmpty()) {
            return ""
        }
        val sb = StringBuilder()
        // Spaces in the input are dropped except at indices 3 and 8. Each time the output reaches
        // 4 or 9 chars, a space goes before the last char, so "13812345678" becomes "138 1234
        // 5678".
        text.indices.forEach { index ->
            if (index != 3 && index != 8) {
                if (text[index] == ' ') {
                    return@forEach
                }
            }
            sb.append(text[index])


            if ((sb.length == 4 || sb.length == 9) && sb[sb.length - 1] != ' ') {
                sb.insert(sb.length - 1, ' ')
            }
        }
        // Logs both the formatted and the raw number.
        com.valvotra.common.util.Logger.a("sb:$sb,s:$text")
        return sb.toString()
    }

    /**
     * Emits time, time-1, down to 0, one value per second, so there are time+1 ticks. After the 0
     * tick there is one more delay, so onFinished runs about a second later. The job is tied to
     * scope, lifecycleScope by default.
     */
    private fun countDown(time: Int, onTick: (Int) -> Unit, onFinished: () -> Unit, scope: CoroutineScope = lifecycleScope) : Job {

        return flow {
            for (i in time downTo 0) {
                emit(i)
                delay(1000)
            }
        }.flowOn(Dispatchers.Default).onCompletion { onFinished() }.onEach {
            onTick(it)
        }.flowOn(Dispatchers.Main).launchIn(scope)
    }

    override fun initData() {
        val sendCodeView = binding.tvField6
        sendCodeView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Ignore repeated clicks within 800 ms
            if (currentTimeMillis - sendCodeView.getTagLong() > 800L || sendCodeView is Checkable) {
                sendCodeView.setTagLong(currentTimeMillis)
                viewModel.requestRemoteOpenDoor(furnitureId!!,lockId!!)
            }
        }

        // true means the code was sent. Storing the send time first lets a reopened screen resume
        // the countdown from initView.
        viewModel.remoteOpenSuccessLive.observe(this){
            if (it){
                SmsCodeTimer.setLastSendTime(System.currentTimeMillis())
                this.toast("已发送至您的手机")
                binding.tvField6.visibility = View.GONE
                binding.tvField8.visibility = View.VISIBLE
                binding.tvField8.text = fromHtml(
                    "验证码有效时间还剩<font color ='#FF6666'>180s</font>"
                )
                countDown(180,{
                    binding.tvField8.text = fromHtml(
                        "验证码有效时间还剩<font color ='#FF6666'>${it}s</font>"
                    )
                },{
                    binding.tvField6.visibility = View.VISIBLE
                    binding.tvField8.visibility = View.GONE
                })


            }else{
                // Any false result only shows a failure toast and leaves the send button visible.
                this.toast("远程开锁失败")
            }

        }
    }
}
