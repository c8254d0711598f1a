/*
 * Drives the control screen for one executive desk: it shows the desk's connection state, height
 * and alerts, and sends height, reset and unlock requests through ExecutiveViewModel. Data flows
 * in a chain: when the network is available, furniture info is requested; its arrival opens the
 * Stomp connection; a successful connection requests the desk config and subscribes to the device;
 * then pushed WebSocketBean messages go through handleWebSocketEvent. Alerts from the config, the
 * finger-lock info and pushed events all share one messages list that backs MessageAdapter. Height
 * is held in device units between minHeight and maxHeight and maps linearly to a 0–100 seek bar
 * progress. The three Stomp/WebSocket observers are registered with observeForever, so onDestroy
 * must remove them.
 */
package com.valvotra.plus.ui.smart.executive

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.base.ToastHelper
import com.valvotra.common.ext.binding
import com.valvotra.common.ext.singleClick
import com.valvotra.common.state.Loading
import com.valvotra.common.util2.MmkvStore
import com.valvotra.common.util2.decodeValue
import com.valvotra.common.util2.statusBarHeight
import com.valvotra.common.mvvm.bindState
import com.valvotra.plus.R
import com.valvotra.plus.api.GsonUtils
import com.valvotra.plus.binding.ActivityExecutiveTableNewBinding
import com.valvotra.plus.binding.ExecutiveBinding
import com.valvotra.plus.model.RemindConfig
import com.valvotra.plus.model.webSocket.EventName
import com.valvotra.plus.model.webSocket.FingerLockStateEvent
import com.valvotra.plus.model.webSocket.FurnitureConnectEvent
import com.valvotra.plus.model.webSocket.LifterHeightEvent
import com.valvotra.plus.model.webSocket.LifterStateEvent
import com.valvotra.plus.model.webSocket.LockAlertEvent
import com.valvotra.plus.model.webSocket.TableLockStateEvent
import com.valvotra.plus.model.webSocket.WebSocketBean
import com.valvotra.plus.model.webSocket.WebSocketState
import com.valvotra.plus.utils.ConnectivityWatcher
import com.valvotra.plus.view.VerticalSeekBar
import com.valvotra.plus.view.dialog.InfoType
import com.valvotra.plus.view.dialog.InformationBean
import com.valvotra.plus.view.dialog.InformationDialog
import com.valvotra.plus.view.dialog.SimpleDialogFragment
import com.gyf.immersionbar.ImmersionBar
import com.valvotra.common.util.Logger
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.ArrayList
import java.util.Timer
import kotlin.math.roundToInt

class ExecutiveTableNewActivity : BaseActivity() {
    private var fingerLockMessage: MessageData? = null // 锁屉未关的消息
    private var lifterMessage: MessageData? = null // 升降机异常未恢复
    private lateinit var mEditStandAndSitTimer: Timer // 定时器用于处理升降机的调整高度的点击
    private var isStompConnected = false // 保存Stomp最新连接状态
    /**
     * Counts attempts made by reconnectStomp since the last successful connection; it is set back
     * to 0 when stompConnecting reports true.
     */
    private var reconnectCount = 0 //WebSocket断开后重连次数
    // The forever observers of the Stomp state and messages (they keep the EventBus fed while other
    // screens are on top), held so that onDestroy can remove them from the view model.
    private var stompConnectingObserver: Observer<Boolean>? = null
    private var stompSubscribedObserver: Observer<Boolean>? = null
    private var webSocketMessageObserver: Observer<WebSocketBean>? = null
    /**
     * The view binding for the activity layout; every view access in this class goes through it.
     */
    internal val mBinding: ActivityExecutiveTableNewBinding by binding()
    internal val mViewModel: ExecutiveViewModel by viewModel()
    /**
     * Filled from the "device_id" extra in initView; calls below pass it through toString(), so a
     * missing extra is sent as the text "null".
     */
    internal var mDeviceId: String? = null
    internal var mProductId: String? = null
    /**
     * Returned to the caller by finishWithResult; set only when the furniture settings screen
     * reports that it needs a refresh.
     */
    internal var isBackNeedRefresh = false //是否是触发了刷新操作，返回也需要刷新
    internal var healthRingOn = false
    var sitHeight: Int = 0  //坐姿高度
    var standHeight: Int = 0 //站姿高度
    var isSeekBarDragging = false
    internal var isPressing = false
    private var isExpanded = false //面板是否展开

    //提醒配置相关
    internal var remindConfig: RemindConfig? = null

    //锁屉ID
    internal var lockerId: String? = null
    /**
     * Reused by expandPanel and collapsePanel; each call clones the live layout first, so no
     * constraints carry over from an earlier call.
     */
    private val constraintSet = ConstraintSet()
    internal var healthRingOnTime = System.currentTimeMillis().toString()
    internal var furnitureName: String = "星岚智能高管桌"
    /**
     * Lazy because it needs messages, which is declared below; a plain initializer here would run
     * before messages exists and pass null. The adapter wraps this same list, so updateMessage
     * only has to notify it.
     */
    private val mMessageAdapter: MessageAdapter by lazy { MessageAdapter(messages) }
    private val messages: ArrayList<MessageData> = ArrayList()
    /**
     * Defaults until the desk config arrives. heightRange is computed once from them (1200 - 750 =
     * 450), so it must be recomputed whenever minHeight or maxHeight changes, as the config
     * observer does.
     */
    var maxHeight = 1200
    var minHeight = 750
    var heightRange = maxHeight - minHeight
    var currentHeight = 800

    /**
     * Handles one pushed message. It first reposts it on EventBus, then parses the payload by
     * event name: connection status updates the title and separator1; height moves the bar; lock,
     * lifter and finger-lock events add or remove alert messages. Events with other names are only
     * reposted.
     */
    @SuppressLint("SetTextI18n")
    private fun handleWebSocketEvent(webSocketBean: WebSocketBean) {
        // Posted before any parsing, so every EventBus subscriber sees each message, whatever its
        // event name.
        EventBus.getDefault().post(webSocketBean)
        when (webSocketBean.event) {
            EventName.FurnitureConnectEvent.eventName -> {
                // The payload is turned back into JSON text with toString and parsed into the
                // event type that matches the name.
                val furnitureConnectEvent = GsonUtils.fromJson(
                    webSocketBean.payload.toString(),
                    FurnitureConnectEvent::class.java
                ) as FurnitureConnectEvent
                // Any status other than CONNECTED shows the not-connected state and makes
                // separator1 visible. The battery button's click logic depends on that visibility.
                if (furnitureConnectEvent.status == WebSocketState.CONNECTED.name) {
                    mBinding.titleText.text = "已连接"
                    mBinding.statusImage.setImageResource(R.drawable.ic_connected)
                    mBinding.separator1.visibility = View.GONE
                } else {
                    mBinding.titleText.text = "未连接"
                    mBinding.statusImage.setImageResource(R.drawable.ic_not_connect)
                    mBinding.separator1.visibility = View.VISIBLE

                }
            }

            EventName.LifterHeightEvent.eventName -> {
                val lifterHeightEvent = GsonUtils.fromJson(
                    webSocketBean.payload.toString(),
                    LifterHeightEvent::class.java
                ) as LifterHeightEvent
                // Clears the drag flag so that updateHeightDisplay animates the bar to the
                // reported height, even if the user was still dragging.
                isSeekBarDragging = false
                currentHeight = lifterHeightEvent.height
                updateHeightDisplay()
            }

            EventName.TableLockStateEvent.eventName -> {
                val tableLockStateEvent = GsonUtils.fromJson(
                    webSocketBean.payload.toString(),
                    TableLockStateEvent::class.java
                ) as TableLockStateEvent
                // Built as a new instance each time. Adding or removing it therefore relies on
                // messages.contains matching it to the earlier copy through MessageData equality.
                val message = MessageData(
                    R.drawable.ic_executive_lock,
                    getString(R.string.string_evecutive_locked),
                    true,
                    "解锁"
                )
                // locked true adds the lock alert with its unlock button; false removes it.
                updateMessage(message, tableLockStateEvent.locked)
            }

            EventName.LifterStateEvent.eventName -> {
                val lifterStateEvent = GsonUtils.fromJson(
                    webSocketBean.payload.toString(),
                    LifterStateEvent::class.java
                ) as LifterStateEvent
                // Code 0 means recovered, 1 means a lifter fault and 2 means a furniture fault.
                // Other codes change nothing.
                when (lifterStateEvent.code) {
                    0 -> {
                        mBinding.separator2.visibility = View.GONE
                        // Removes the previous lifter alert, if there is one, so each state change
                        // leaves at most the newest lifter message in the list.
                        lifterMessage?.let {
                            updateMessage(
                                it,
                                false
                            )
                        }
                    }

                    1 -> {
                        mBinding.separator2.visibility = View.VISIBLE
                        lifterMessage?.let {
                            updateMessage(
                                it,
                                false
                            )
                        }

                        // 这两种异常不提供重置按钮，只做通知
                        val message2 = if (lifterStateEvent.msg.contains("升降机异常，工作制保护")
                            || lifterStateEvent.msg.contains("升降过于频繁")
                        ) {
                            MessageData(
                                R.drawable.ic_executive_lifter_error,
                                lifterStateEvent.msg
                            )
                        } else {
                            MessageData(
                                R.drawable.ic_executive_lifter_error,
                                lifterStateEvent.msg,
                                true,
                                "重置"
                            )
                        }
                        // Kept so that the next lifter state event can remove exactly this alert.
                        lifterMessage = message2
                        updateMessage(message2, true)
                    }

                    2 -> {
                        mBinding.separator2.visibility = View.GONE
                        lifterMessage?.let {
                            updateMessage(
                                it,
                                false
                            )
                        }
                        // A code-2 alert never gets a button; only the icon differs from a plain
                        // code-1 alert.
                        val message2 = MessageData(
                            R.drawable.ic_executive_furniture_error,
                            lifterStateEvent.msg
                        )
                        lifterMessage = message2
                        updateMessage(message2, true)
                    }

                    else -> {}
                }
            }

            EventName.FingerLockStateEvent.eventName -> {
                val fingerLockStateEvent = GsonUtils.fromJson(
                    webSocketBean.payload.toString(),
                    FingerLockStateEvent::class.java
                ) as FingerLockStateEvent
                // Stores the event's lock field as the current locker id.
                lockerId = fingerLockStateEvent.lock
                //锁屉开关关闭时移除锁屉提示
                if (!fingerLockStateEvent.lock_on) {
                    // Removes the stored drawer-open alert when lock_on is false.
                    // fingerLockMessage keeps its value, so a later call with the same object
                    // finds nothing to remove.
                    fingerLockMessage?.let { updateMessage(it, false) }
                }

                // Pushed battery values of 33 or below add the low-battery alert and higher values
                // remove it. The duplicate check in updateMessage keeps repeated low readings from
                // stacking.
                if (fingerLockStateEvent.battery <= 33) {
                    updateMessage(
                        MessageData(
                            R.drawable.ic_executive_battery,
                            "锁屉电量过低，需换电池。"
                        ),
                        true
                    )
                } else {
                    //移除消息
                    updateMessage(
                        MessageData(
                            R.drawable.ic_executive_battery,
                            "锁屉电量过低，需换电池。"
                        ),
                        false
                    )
                }
            }

            EventName.LockAlertEvent.eventName -> {
                val lockAlertEvent = GsonUtils.fromJson(
                    webSocketBean.payload.toString(),
                    LockAlertEvent::class.java
                ) as LockAlertEvent
                // A missing msg falls back to the fixed drawer-open text. That way toString below
                // never produces the text "null".
                if (lockAlertEvent.msg == null) {
                    lockAlertEvent.msg = "锁屉未关门，请注意。"
                }
                MessageData(
                    R.drawable.ic_executive_lock_drawer,
                    lockAlertEvent.msg.toString()
                ).run {
                    // Remembered so a later finger-lock event with lock_on false can remove this
                    // alert.
                    fingerLockMessage = this
                    updateMessage(this, true)
                }

            }

            else -> {}
        }
    }

    /**
     * Adds the message only when it is absent and removes it only when present, so repeated adds
     * or removes of an equal message do nothing. After each call the whole list is rebound and the
     * list view is shown only while the list is non-empty.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateMessage(message: MessageData, isAdd: Boolean) {
        if (isAdd) {
            if (!messages.contains(message)) {
                //去重之后添加
                messages.add(message)
            }
        } else {
            if (messages.contains(message)) {
                messages.remove(message)
            }
        }
        // A full rebind instead of item-level notifications, since the call above may have added,
        // removed or changed nothing.
        mMessageAdapter.notifyDataSetChanged()
        setNotifyVisible(messages.isNotEmpty())
    }

    private fun setNotifyVisible(showNotify: Boolean) {
        mBinding.messageList.visibility = if (showNotify) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * The two extra keys must match the ones initView reads.
         */
        fun start(context: Context, deviceId: String, productId: String) {
            val intent = Intent(context, ExecutiveTableNewActivity::class.java)
            intent.putExtra("device_id", deviceId)
            intent.putExtra("product_id", productId)
            context.startActivity(intent)
        }
    }

    /**
     * Hands isBackNeedRefresh back to the caller under "key_is_need_refresh" (the same key this
     * screen reads from its own launchers), then closes the screen.
     */
    internal fun finishWithResult() {
        val resultIntent = Intent().apply {
            putExtra("key_is_need_refresh", isBackNeedRefresh)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Asks for a new Stomp connection only while fewer than count attempts have been made. With
     * count 3, the fourth failure in a row in the disconnected branch sends no request until a
     * success resets reconnectCount.
     */
    private fun reconnectStomp(count: Int) {
        if (reconnectCount < count) {
            reconnectCount++
            mViewModel.connectStomp(true)
            Logger.log("reconnectStomp,$reconnectCount")
        }
    }

    /**
     * Confirms before lowering the desk to its lowest height. Only the confirm button sends the
     * lifter reset request; cancel does nothing.
     */
    @SuppressLint("SetTextI18n")
    private fun showResetDialog() {
        val simpleDialogFragment: SimpleDialogFragment =
            SimpleDialogFragment("桌面将下降至最低高度，请确认下方是否有其它物品以避免挤压", "重置", "取消")
        simpleDialogFragment.setSimpleDialogListener(object : SimpleDialogFragment.SimpleDialogListener {
            override fun onConfirmClick() {
                mViewModel.requestResetLifter(mDeviceId.toString())
            }

            override fun onCancelClick() {

            }
        })
        simpleDialogFragment.show(supportFragmentManager, "simpleDialogFragment")
    }

    /**
     * Animates the bar's progress from start to end over duration milliseconds, setting progress
     * on each frame. Equal values return at once, so no animator is created for a zero-length
     * move.
     */
    internal fun animateSeekBarProgress(
        view: VerticalSeekBar,
        start: Int,
        end: Int,
        duration: Long = 250L,
        isMqtt: Boolean = false,
    ) {
        Logger.log("seekBarProgressChange,start:$start,end:$end")
        if (start == end) return
        val animator: ValueAnimator = ValueAnimator.ofInt(start, end).apply {
            this.duration = duration
            addUpdateListener { animation -> updateSeekBarProgress(view, animation) }
            // The same isMqtt flag is passed as both arguments of SeekBarAnimatorListener.
            addListener(SeekBarAnimatorListener(isMqtt, isMqtt))
        }
        animator.start()
    }

    private fun updateSeekBarProgress(view: VerticalSeekBar, animation: ValueAnimator) {
        val animatedProgress = animation.animatedValue as Int
        // Setting progress here fires the first bar's onProgressChanged on each frame. That
        // listener recomputes currentHeight from the whole-number progress, so during an animation
        // currentHeight follows the bar, not the reported value.
        view.progress = animatedProgress
    }

    /**
     * Shows the current height divided by 10 in two labels and moves the first bar to match. For
     * example, 800 shows "80" and 975 shows "98", since 97.5 rounds up.
     */
    @SuppressLint("SetTextI18n")
    private fun updateHeightDisplay() {
        mBinding.infoText2.text = (currentHeight / 10f).roundToInt().toString()
        mBinding.label1.text = (currentHeight / 10f).roundToInt().toString()
        // Maps the height to a 0–100 position. With min 750 and range 450, a height of 800 gives
        // (800 - 750) / 450 × 100 ≈ 11.1, which toInt cuts to 11.
        val currentBias = (currentHeight - minHeight).toDouble() / heightRange * 100
        Logger.log("currentBias:$currentBias")
        // While the user is dragging, the labels change but the bar is not animated, so it does
        // not fight the finger.
        if (!isSeekBarDragging) {
            animateSeekBarProgress(
                mBinding.firstSeekBar,
                mBinding.firstSeekBar.progress,
                currentBias.toInt(),
                200,
                true
            )
        }
    }

    /**
     * Puts the obstacle-avoidance bar back under constDown and clears the expanded flag that
     * onKeyDown checks.
     */
    internal fun collapsePanel() {
        isExpanded = false
        constraintSet.clone(mBinding.rowLayout1)
        // Both vertical anchors are cleared first, because expandPanel pins both top and bottom to
        // the parent; leaving the bottom anchor would keep the view stretched.
        constraintSet.clear(R.id.obstacleAvoidanceBar, ConstraintSet.TOP)
        constraintSet.clear(R.id.obstacleAvoidanceBar, ConstraintSet.BOTTOM)
        constraintSet.connect(
            R.id.obstacleAvoidanceBar,
            ConstraintSet.TOP,
            R.id.constDown,
            ConstraintSet.BOTTOM
        )
        val changeBounds = ChangeBounds()
        changeBounds.duration = 200
        // Must come before applyTo so that ChangeBounds records the old bounds and animates the
        // move over 200 ms, instead of jumping.
        TransitionManager.beginDelayedTransition(mBinding.rowLayout1, changeBounds)
        constraintSet.applyTo(mBinding.rowLayout1)
    }

    /**
     * Sets up the window, the binding state and the message list, reads the ids from the launching
     * intent and shows the loading state. The loading state is dismissed when the desk config
     * arrives.
     */
    override fun initView() {
        //设置沉浸式状态栏
        ImmersionBar.with(this).transparentBar().statusBarView(mBinding.separator3)
            .autoStatusBarDarkModeEnable(true, 0.2f).autoNavigationBarDarkModeEnable(true, 0.2f)
            .init()
        bindState(mViewModel)
        // The bar is made transparent, so this top padding of one status-bar height keeps the
        // layout content below the status bar.
        mBinding.rowLayout2?.setPadding(0, statusBarHeight(), 0, 0)
        mBinding.messageList.adapter = mMessageAdapter
        // Registers the per-item button so that setOnItemChildClickListener in setupListeners gets
        // its clicks.
        mMessageAdapter.addChildClickViewIds(R.id.unlock_reset)
        mDeviceId = intent.getStringExtra("device_id")
        mProductId = intent.getStringExtra("product_id")
        showLoading(Loading(true))
    }

    /**
     * Subscribes to the view model before wiring the controls.
     */
    override fun initData() {
        observeViewModel()
        setupListeners()
    }

    @SuppressLint("ClickableViewAccessibility", "CheckResult")
    private fun setupListeners() {
        mBinding.backImage.singleClick { finishWithResult() }
        mBinding.deviceNameText.singleClick { expandPanel() }

        // 按下开始，松开停止 【长按】
        mBinding.settingsButton.setOnTouchListener { _, event: MotionEvent ->
            when (event.action) {
                // Pressing starts the view model's rise schedule; lifting or cancelling the touch
                // stops it, so the desk moves only while the button is held.
                MotionEvent.ACTION_DOWN -> {
                    mViewModel.startRiseSchedule(mDeviceId.toString())
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    mViewModel.stopRiseSchedule()
                } // 松开手指
            }
            // Returns false so the button's own touch handling still runs as well.
            false
        }

        // 按下开始，松开停止 【长按】
        mBinding.powerButton.setOnTouchListener { _, event: MotionEvent ->
            when (event.action) {
                // Same press-and-hold pattern as settingsButton, but for the fall schedule.
                MotionEvent.ACTION_DOWN -> {
                    mViewModel.startFallSchedule(mDeviceId.toString())
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    mViewModel.stopFallSchedule()
                } // 松开手指
            }
            false
        }

        // 高度调整的SeekBar 【滑动】
        mBinding.firstSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Keeps the desk graphic and currentHeight in step with the bar. This fires for user
            // drags and for the animations from animateSeekBarProgress.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // At 0 the bottom graphic is used. At 100 only the divider is hidden, and
                // separator4 keeps the background it last had.
                when (progress) {
                    0 -> {
                        mBinding.divider.visibility = View.VISIBLE
                        mBinding.separator4.setBackgroundResource(R.drawable.ic_executive_desk_top)
                    }

                    100 -> {
                        mBinding.divider.visibility = View.GONE
                    }

                    else -> {
                        mBinding.separator4.setBackgroundResource(R.drawable.bg_thumb_black)
                        mBinding.divider.visibility = View.VISIBLE
                    }
                }
                // Maps progress back to a height. For example, progress 50 with min 750 and range
                // 450 gives 750 + (450 × 50 × 0.01).toInt() = 975.
                currentHeight =
                    minHeight + (heightRange * progress * 0.01f).toInt()
                // During a drag the label follows the finger. Otherwise updateHeightDisplay has
                // already set it from the reported height.
                if (isSeekBarDragging) {
                    mBinding.label1.text = (currentHeight / 10f).roundToInt().toString()
                }
                val params = mBinding.separator4.layoutParams as ConstraintLayout.LayoutParams
                // Inverts progress into a vertical bias: 0 gives 1.0 (bottom), 50 gives 0.5 and
                // 100 gives 0.0 (top).
                params.verticalBias = (100 - progress) / 100f
                mBinding.separator4.layoutParams = params
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        // Marks the drag flag that updateHeightDisplay and onProgressChanged check.
        mBinding.firstSeekBar.setOnSeekBarTouchChangeListener(object : VerticalSeekBar.OnSeekBarTouchChangeListener {
            override fun onStartTouch() {
                isSeekBarDragging = true
            }

            override fun onStopTouch() {
                isSeekBarDragging = false
            }
        })
        // Stops parent views from taking over the vertical drag, and sends one height request when
        // the finger lifts. That way a drag issues a single command, using the currentHeight from
        // the last progress change.
        mBinding.firstSeekBar.setOnTouchListener { view, motionEvent ->
            view.parent.requestDisallowInterceptTouchEvent(true)
            when (motionEvent.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    mViewModel.requestSetTableHeight(mDeviceId.toString(), currentHeight)
                }
            }
            false
        }
        // This holds the height of the latest sit/stand bar progress. It is shown divided by 10
        // and rounded, only when the finger lifts.
        var needChangeHeight = 0
        mBinding.secondSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Uses the same progress-to-height mapping as the first bar. The value only
                // updates the label on release; no request is sent from here.
                needChangeHeight = minHeight + (heightRange * progress * 0.01f).toInt()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        mBinding.secondSeekBar.setOnTouchListener { view, motionEvent ->
            view.parent.requestDisallowInterceptTouchEvent(true)
            when (motionEvent.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    mBinding.statusText3.text = (needChangeHeight / 10f).roundToInt().toString()
                }
            }
            false
        }

        //坐姿按钮
        mBinding.statusText2.singleClick {
            // Turns the stored sitting height into a bar position and animates to it, then
            // requests that height. For example, sitHeight 975 with min 750 and range 450 gives
            // 50.
            val percentage = (sitHeight - minHeight).toDouble() / heightRange * 100
            animateSeekBarProgress(
                mBinding.firstSeekBar,
                mBinding.firstSeekBar.progress,
                percentage.toInt(),
                250,
                true
            ) //计算希望改变进度条的进度，然后调用animateSeekBarProgress
            mViewModel.requestSetTableHeight(mDeviceId.toString(), sitHeight)
        }
        //站姿按钮
        mBinding.statusText4.singleClick {
            // Same as the sitting button, but with standHeight.
            val percentage = (standHeight - minHeight).toDouble() / heightRange * 100
            animateSeekBarProgress(
                mBinding.firstSeekBar,
                mBinding.firstSeekBar.progress,
                percentage.toInt(),
                250,
                true
            ) //计算希望改变进度条的进度，然后调用animateSeekBarProgress
            mViewModel.requestSetTableHeight(mDeviceId.toString(), standHeight)
        }
        //高管桌设置
        mBinding.editButton.singleClick {
            // Builds the settings intent from the latest furniture info and health-ring state.
            // executiveLauncher handles the result.
            mViewModel.createExecutiveSettingIntent(mViewModel.furnitureInfoLive.value, healthRingOn, healthRingOnTime).let {
                executiveLauncher.launch(it)
            }
        }
        mBinding.rowLayout2.singleClick { }
        //家具设置
        mBinding.infoText1.singleClick {
            // Opens furniture settings with the current name and remind config. furnitureLauncher
            // handles the result.
            mViewModel.createFurnitureSettingIntent(
                mViewModel.furnitureInfoLive.value,
                furnitureName,
                remindConfig,
            ).let {
                furnitureLauncher.launch(it)
            }
        }

        // 增加高度按钮 【长按】
        mBinding.thumbnailImage.setOnTouchListener { _, event: MotionEvent ->
            when (event.action) {
                // Starts a repeating timer that adjusts the height upward while held; lifting or
                // cancelling the touch stops it.
                MotionEvent.ACTION_DOWN -> {
                    startEditTimer(true)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    stopEditTimer()
                } // 松开手指
            }
            false
        }
        //减小高度按钮 【长按】
        mBinding.signalImage.setOnTouchListener { _, event: MotionEvent ->
            when (event.action) { // 按下手指
                MotionEvent.ACTION_DOWN -> {
                    // The same timer, started with isAdd false for the decrease button.
                    startEditTimer(false)
                } // 松开手指

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    stopEditTimer()
                }
            }
            false
        }

        //重置按钮
        mBinding.statusText1.singleClick {
            showResetDialog()
        }
        mBinding.label7.singleClick { }
        // Acts only when the message list is visible and separator1 (disconnected) is hidden. If
        // neither or both are showing, the tap does nothing.
        mBinding.batteryImage.singleClick {
            if (mBinding.separator1.visibility == View.GONE && mBinding.messageList.visibility == View.GONE) {
                // 没有需要展示的内容点击无效果
                return@singleClick
            }

            if (mBinding.separator1.visibility == View.VISIBLE && mBinding.messageList.visibility == View.VISIBLE) {
                // 同时有两类内容时点击无效果
                return@singleClick
            }
            if (mBinding.messageList.visibility == View.VISIBLE && mBinding.separator1.visibility == View.GONE) {
                // Zero messages hides the list; one is shown in a dialog; more than one opens
                // ExecutiveNotifyActivity with the whole list.
                when (messages.size) {
                    0 -> {
                        mBinding.messageList.visibility = View.GONE
                    }

                    1 -> {
                        InformationBean(
                            InfoType.DIALOG,
                            "通知",
                            content = messages[0].message,
                            primaryText = "我知道了",
                            primaryAction = null,
                            icon = R.drawable.ic_notifi
                        ).run {
                            InformationDialog().createWithData(this)
                                .show(supportFragmentManager, "information")
                        }
                    }

                    else -> {
                        ExecutiveNotifyActivity.start(this, mDeviceId, mProductId, messages)
                    }
                }
                return@singleClick
            }
        }
        mBinding.backButton.singleClick { collapsePanel() }
        // 坐姿/站姿档位编辑：选择档位、保存，点击桌面图片收起；指纹锁屉和涂鸦设备入口
        mBinding.label2.setOnClickListener(SitDownModeClickListener(mBinding.label2, 800, this))
        // Each of these listeners receives its view, the value 800 and this activity.
        mBinding.label3.setOnClickListener(StandUpModeClickListener(mBinding.label3, 800, this))
        mBinding.label4.setOnClickListener(HeightSaveClickListener(mBinding.label4, 800, this))
        mBinding.deviceImage.setOnClickListener(ImageRefreshClickListener(mBinding.deviceImage, 800, this))
        mBinding.deviceIcon.setOnClickListener(FingerMarkClickListener(mBinding.deviceIcon, 800, this))
        mBinding.moreImage.setOnClickListener(TuyaDeviceClickListener(mBinding.moreImage, 800, this))
        mBinding.separator2.singleClick { }
        //连接已断开
        mBinding.separator1.singleClick { }
        // Chooses the action by the button's text, so these literals must match the texts given to
        // MessageData when the lock and lifter alerts are built.
        mMessageAdapter.setOnItemChildClickListener { baseQuickAdapter, view, position ->
            if (view.id == R.id.unlock_reset) {
                Logger.log("解锁或重置的点击")
                //处理解锁问题 去解锁和重置
                val button = view as TextView
                if (button.text == "解锁") {
                    // Sends the unlock request. The lock alert is removed only when a later
                    // TableLockStateEvent reports locked false.
                    mViewModel.requestUnLockTable(mDeviceId.toString())
                } else if (button.text == "重置") {
                    showResetDialog()
                }
            }
        }
    }

    /**
     * Stretches the obstacle-avoidance bar to the full parent height and sets the flag that makes
     * the back key collapse it, instead of leaving.
     */
    internal fun expandPanel() {
        isExpanded = true
        // Clones the current layout so the change starts from the on-screen constraints; the top
        // and bottom anchors are then replaced.
        constraintSet.clone(mBinding.rowLayout1)
        constraintSet.clear(R.id.obstacleAvoidanceBar, ConstraintSet.TOP)
        constraintSet.clear(R.id.obstacleAvoidanceBar, ConstraintSet.BOTTOM)
        constraintSet.connect(
            R.id.obstacleAvoidanceBar,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP
        )
        constraintSet.connect(
            R.id.obstacleAvoidanceBar,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM
        )

        val changeBounds = ChangeBounds()
        changeBounds.duration = 200
        // As in collapsePanel, the transition has to start before applyTo for the change to
        // animate.
        TransitionManager.beginDelayedTransition(mBinding.rowLayout1, changeBounds)
        constraintSet.applyTo(mBinding.rowLayout1)
    }

    /**
     * Creates a new Timer for each press. The task runs at once and then every 200 ms on the
     * timer's own thread, until stopEditTimer cancels the timer stored in mEditStandAndSitTimer.
     */
    private fun startEditTimer(isAdd: Boolean) {
        val editStandTimer = Timer()
        val editStandTimerTask = EditHeightTimerTask(isAdd, this)
        editStandTimer.schedule(editStandTimerTask, 0, 200)
        // Stored so that stopEditTimer and onDestroy can cancel this press's timer.
        mEditStandAndSitTimer = editStandTimer
    }

    /**
     * Cancels the timer stored by the latest startEditTimer call.
     */
    private fun stopEditTimer() {
        mEditStandAndSitTimer.cancel()
    }

    /**
     * Wires all view model data to the UI. The lifecycle-bound observers update alerts, heights
     * and dialogs, and the observeForever ones drive the Stomp connection and pushed events.
     */
    @SuppressLint("SetTextI18n")
    private fun observeViewModel() {

        mViewModel.furnitureInfoLive.observe(this) {
            // A Stomp connection is requested only while none is marked open, so repeated
            // furniture refreshes do not open more connections.
            if (!isStompConnected) {
                mViewModel.connectStomp()
            }
            // Only a CONNECTED status changes the header here; any other status leaves it as it
            // was.
            it.furniture?.let { furniture ->
                if (furniture.connection?.status == WebSocketState.CONNECTED.name) {
                    mBinding.titleText.text = "已连接"
                    mBinding.statusImage.setImageResource(R.drawable.ic_connected)
                    mBinding.separator1.visibility = View.GONE
                }
                // Stored for the furniture settings intent and shown as the desk name.
                furnitureName = furniture.name
                mBinding.deviceNameText.text = furnitureName
            }
        }
        mViewModel.executiveConfigLive.observe(this) {
            // Ends the loading state that initView started; the first config marks the screen as
            // ready.
            dismissLoading()
            // Applies the same lifter code 1 and 2 alerts as the pushed LifterStateEvent, then
            // takes the desk's current height.
            it.desk.lifter?.let { lifter ->
                if (lifter.state.code == 1) {
                    mBinding.separator2.visibility = View.VISIBLE
                    // 这两种异常不提供重置按钮，只做通知
                    val message2 = if (lifter.state.msg.contains("升降机异常，工作制保护")
                        || lifter.state.msg.contains("升降过于频繁")
                    ) {
                        MessageData(
                            R.drawable.ic_executive_lifter_error,
                            lifter.state.msg
                        )
                    } else {
                        MessageData(
                            R.drawable.ic_executive_lifter_error,
                            lifter.state.msg,
                            true,
                            "重置"
                        )
                    }
                    lifterMessage = message2
                    updateMessage(message2, true)
                } else if (lifter.state.code == 2) {
                    val message2 = MessageData(
                        R.drawable.ic_executive_furniture_error,
                        lifter.state.msg
                    )
                    lifterMessage = message2
                    updateMessage(message2, true)
                }
                // Set before the range is updated, but it is only turned into a bar position in
                // updateHeightDisplay, further down.
                currentHeight = lifter.height
            }
            //配置项
            it.desk.lifter_conf.max_height.let {
                maxHeight = it
            }
            it.desk.lifter_conf.min_height.let {
                minHeight = it
            }
            // Must run before updateHeightDisplay and before any bar animation. For example, max
            // 1200 and min 750 give 450.
            heightRange = maxHeight - minHeight
            //坐姿高度
            sitHeight = it.desk.pos_conf.sit_height
            //站姿高度
            standHeight = it.desk.pos_conf.stand_height
            //锁定
            if (it.desk.locked) {
                // Adds the lock alert only when locked is true. This observer never removes it.
                val message = MessageData(
                    R.drawable.ic_executive_lock,
                    getString(R.string.string_evecutive_locked),
                    true,
                    "解锁"
                )
                updateMessage(message, true)
            }

            //获取锁屉信息
            it.desk.lockers.let {
                // Only the first locker id is used; it triggers a finger-lock info request, which
                // fingerLockInfoLive receives.
                if (it.isNotEmpty()) {
                    lockerId = it[0]
                    mViewModel.requestGetFingerLockInfo(mDeviceId.toString(), lockerId!!)
                }
            }
            // Kept for the furniture settings intent.
            remindConfig = it.desk.remind_conf
            // Runs after the height and range above are set, so the labels and bar reflect this
            // config.
            updateHeightDisplay()
            // health_ring_conf may be missing; then the earlier healthRingOn and healthRingOnTime
            // values stay.
            if (it.desk.health_ring_conf != null) {
                healthRingOn = it.desk.health_ring_conf!!.on
                healthRingOnTime = it.desk.health_ring_conf!!.on_time
            }
            // Checked on every config update. The guide opens each time, as long as the stored
            // flag reads false.
            val kv = MmkvStore.getInstance()
            if (!kv.decodeValue<Boolean>("KV_HAS_SHOW_TABLE_GUIDE")) {
                val intent = Intent(this, ExecutiveTableGuideActivity::class.java)
                intent.putExtra("key_furniture_id", mDeviceId)
                this.startActivity(intent)
            }
        }

        mViewModel.fingerLockInfoLive.observe(this) {
            //电池电量低提示
            it.lock_state?.let {
                // Here any battery under 40 adds the low-battery alert. The pushed
                // FingerLockStateEvent uses 33 or below, and only that path removes it.
                if (it.battery < 40) {
                    updateMessage(
                        MessageData(
                            R.drawable.ic_executive_battery,
                            "锁屉电量过低，需换电池。"
                        ),
                        true
                    )
                }
            }
            //锁屉未关提示
            it.lock_alert?.let {
                // Same fallback text as the pushed LockAlertEvent, and it also records
                // fingerLockMessage so that the alert can be removed later.
                if (it.msg == null) {
                    it.msg = "锁屉未关门，请注意。"
                }
                MessageData(
                    R.drawable.ic_executive_lock_drawer,
                    it.msg.toString()
                ).run {
                    fingerLockMessage = this
                    updateMessage(this, true)
                }

            }
        }
        // Takes the second component of the result as a String to show in a toast.
        mViewModel.fingerLockResultLive.observe(this) { (_, msg) ->
            dismissLoading()
            ToastHelper.show(this, msg as String)
        }
        //坐姿高度恢复默认
        mViewModel.defaultSitStandConfigLive.observe(this) {
            // Adopts the default sitting height, sends it to the desk and shows it on the second
            // bar. For example, 900 with min 750 and range 450 shows "90" and animates to 33.
            val newHeight = it.pos_conf.sit_height
            sitHeight = newHeight
            // Sends the default height as a desk height request, as well as storing it.
            mViewModel.requestSetTableHeight(mDeviceId.toString(), newHeight)
            mBinding.statusText3.text = (newHeight / 10f).roundToInt().toString()
            val percentage = (newHeight - minHeight).toDouble() / heightRange * 100
            animateSeekBarProgress(
                mBinding.secondSeekBar,
                mBinding.secondSeekBar.progress,
                percentage.toInt(),
                200,
                true
            )
            ToastHelper.show(this, "坐姿高度已恢复默认值")
        }
        //站姿高度恢复默认
        mViewModel.defaultStandConfigLive.observe(this) {
            // Same steps as the sitting default, for the standing height. The result is written to
            // the same statusText3 label and second bar.
            val newHeight = it.pos_conf.stand_height
            standHeight = newHeight
            mViewModel.requestSetTableHeight(mDeviceId.toString(), newHeight)
            mBinding.statusText3.text = (newHeight / 10f).roundToInt().toString()
            val percentage = (newHeight - minHeight).toDouble() / heightRange * 100
            animateSeekBarProgress(
                mBinding.secondSeekBar,
                mBinding.secondSeekBar.progress,
                percentage.toInt(),
                200,
                true
            )
            ToastHelper.show(this, "站姿高度已恢复默认值")
        }

        // 观察Stomp连接
        mViewModel.stompConnecting.observeForever(Observer<Boolean> { bool ->
            if (bool) {
                // On connect: requests the desk config, marks the connection open, resets the
                // retry count and subscribes to the device. This runs on every successful
                // reconnect, so each one reloads the config.
                mViewModel.requestExecutiveTableConfigInfo(mDeviceId.toString())
                isStompConnected = true
                reconnectCount = 0
                mViewModel.subscribeStomp(mDeviceId.toString())
            } else {
                isStompConnected = false
                // Allows at most three reconnect attempts in a row.
                reconnectStomp(3)
            }
        }.also { stompConnectingObserver = it })
        // 观察Stomp断开
        mViewModel.stompSubscribed.observeForever(Observer<Boolean> { bool ->
            if (bool) {
                // A true value shows the not-connected header and asks for a fresh connection.
                // That connectStomp call is not limited by reconnectCount.
                mBinding.titleText.text = "未连接"
                mBinding.statusImage.setImageResource(R.drawable.ic_not_connect)
                mBinding.separator1.visibility = View.VISIBLE
                mViewModel.connectStomp()
            }
        }.also { stompSubscribedObserver = it })

        // 观察WebSocket消息
        mViewModel.webSocketMessage.observeForever(Observer<WebSocketBean> { event ->
            if (event != null) {
                Logger.debug(event.toString())
                // Null values are skipped; every other message goes through handleWebSocketEvent,
                // even while other screens are in front.
                handleWebSocketEvent(event)
            }
        }.also { webSocketMessageObserver = it })

        // 观察网络变化
        ConnectivityWatcher(this).observe(this) {
            Logger.log("ConnectivityWatcher,is internet available? -${if (it) "YES" else "NO"}")
            // Each time the network comes back, furniture info is requested again. That restarts
            // the chain: furniture info, then the Stomp connection, then the config.
            if (it) {
                mViewModel.requestFurnitureInfo(mProductId.toString(), mDeviceId.toString())
            }
        }
    }

    /**
     * Tears down in this order: close Stomp, stop any height timer, then remove the three
     * observeForever observers. Those observers would otherwise stay attached to the view model
     * and keep referring to this activity.
     */
    override fun onDestroy() {
        Logger.log("高管桌控制面板destroy")
        mViewModel.disConnectStomp() //取消监听
        // The timer is lateinit and is only set once a height button has been pressed, so it is
        // checked before it is cancelled.
        if (::mEditStandAndSitTimer.isInitialized) {
            mEditStandAndSitTimer.cancel()
        }
        stompConnectingObserver?.let { mViewModel.stompConnecting.removeObserver(it) }
        webSocketMessageObserver?.let { mViewModel.webSocketMessage.removeObserver(it) }
        stompSubscribedObserver?.let { mViewModel.stompSubscribed.removeObserver(it) }
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_executive_table_new
    }

    /**
     * With the panel expanded, back only collapses it and consumes the key. Otherwise it sets the
     * refresh result and finishes, then passes the key on to super as well.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isExpanded) {
                collapsePanel()
                return true
            } else {
                finishWithResult()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, which
     * registerForActivityResult requires. An OK result whose "key_is_need_refresh" is true reloads
     * the desk config.
     */
    internal val executiveLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                if (data != null) {
                    val isNeedRefresh = data.getBooleanExtra("key_is_need_refresh", false)
                    //这里需要刷新数据
                    if (isNeedRefresh) {
                        mViewModel.requestExecutiveTableConfigInfo(
                            mDeviceId.toString()
                        )
                    }
                }
            }
        }

    // 配置 launcher
    internal val furnitureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                if (data != null) {
                    val isNeedRefresh = data.getBooleanExtra("key_is_need_refresh", false)
                    //这里需要刷新数据
                    if (isNeedRefresh) {
                        // Unlike the desk settings result, this also marks the screen so that its
                        // own caller is told to refresh.
                        isBackNeedRefresh = true
                        mViewModel.requestFurnitureInfo(
                            mProductId.toString(),
                            mDeviceId.toString()
                        )
                    }
                }
            }
        }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Reloads the config for the device id already stored. The new intent's extras are not
        // read.
        mViewModel.requestExecutiveTableConfigInfo(mDeviceId.toString())
    }

    /**
     * Binds each MessageData to the item layout through data binding. The list is the activity's
     * messages list itself, so updateMessage changes it directly.
     */
    inner class MessageAdapter(data: MutableList<MessageData>) :
        BaseQuickAdapter<MessageData, BaseDataBindingHolder<ExecutiveBinding>>(
            R.layout.item_executive_table_message,
            data
        ) {
        override fun convert(holder: BaseDataBindingHolder<ExecutiveBinding>, item: MessageData) {
            holder.dataBinding?.apply {
                this.setExecutive(item)
                // Applies the binding right away, so the row shows the new item before it is laid
                // out, instead of on the next frame.
                this.executePendingBindings()
            }
        }
    }
}
