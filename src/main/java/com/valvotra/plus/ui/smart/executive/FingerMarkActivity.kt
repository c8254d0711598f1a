/*
 * Shows the state of one fingerprint lock on a piece of furniture, named by two intent extras, and
 * lets the user add fingerprints, clear them, reconnect the lock or open the remote-open screen.
 * Lock data arrives by two routes: a first request through the view model, whose LiveData result
 * reaches handleLockInfo, and web socket messages posted on EventBus and parsed with GsonUtils.
 * Both routes lead into updateLockState and, when the state is connected, into updateBatteryIcon
 * and updateFingerprintList. updateFingerprintList rebuilds privacyDataList, which is the
 * adapter's backing list, and refreshes the count label. The resumed and dialogShown flags decide
 * when the disconnected dialog may appear.
 */
package com.valvotra.plus.ui.smart.executive

import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.base.ToastHelper
import com.valvotra.common.binding.BindingRecyclerAdapter
import com.valvotra.common.mvvm.observeState
import com.valvotra.plus.R
import com.valvotra.plus.api.GsonUtils
import com.valvotra.plus.binding.OrderDetailBinding
import com.valvotra.plus.binding.PrivacyDataBinding
import com.valvotra.plus.ext.singleClick
import com.valvotra.plus.model.FingerLockInfoData
import com.valvotra.plus.model.device.PrivacyData
import com.valvotra.plus.model.webSocket.EventName
import com.valvotra.plus.model.webSocket.FingerLockStateEvent
import com.valvotra.plus.model.webSocket.LockAlertEvent
import com.valvotra.plus.model.webSocket.WebSocketBean
import com.valvotra.plus.model.webSocket.WebSocketState
import com.valvotra.plus.view.dialog.OneButtonDialogFragment
import com.valvotra.plus.view.dialog.SimpleDialogFragment
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.valvotra.common.util.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FingerMarkActivity : BaseActivity() {

    /**
     * The binding's static inflate(LayoutInflater) method is called by reflection, so the receiver
     * is null. The content view is set only on the first access to binding, so whichever code
     * touches binding first attaches the layout.
     */
    private val binding by lazy {
        (OrderDetailBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java
        )
            .invoke(null, layoutInflater) as OrderDetailBinding).also {
            setContentView(it.root)
        }
    }

    private val viewModel by lazy {
        getViewModel(clazz = ExecutiveViewModel::class)
    }

    /**
     * Read from the intent in initView. It stays unchanged for the life of the screen and is
     * passed to every view model request.
     */
    private var furnitureId: String? = null
    /**
     * Starts from the intent extra but is overwritten by each FingerLockStateEvent, so later
     * requests use the lock id last reported by the socket.
     */
    private var lockId: String? = null
    /**
     * Set when the disconnected dialog is shown and cleared only on a CONNECTED state, so each
     * disconnect period shows at most one dialog.
     */
    private var dialogShown = false

    /**
     * 指纹信息列表
     */
    val privacyDataList = mutableListOf<PrivacyData>()

    /**
     * Assigned only when both ids are present. updateFingerprintList calls notifyDataSetChanged on
     * it.
     */
    lateinit var adapter: BindingRecyclerAdapter<PrivacyData, PrivacyDataBinding>

    /**
     * Starts true and is toggled in onPause/onResume. A DISCONNECTED state that arrives while the
     * screen is paused shows no dialog.
     */
    private var resumed = true

    /**
     * Receives every WebSocketBean posted to the default EventBus while this activity is
     * registered, and keeps only the two event names below. View changes are launched on MainScope
     * because the subscriber may run on the posting thread.
     */
    @Subscribe
    fun getWebSocketEvent(webSocketBean: WebSocketBean) {
        when (webSocketBean.event) {
            //高管桌锁扫描，连接，连接成功后状态信息
            EventName.FingerLockStateEvent.eventName -> {
                val lockState = GsonUtils.fromJson(
                    webSocketBean.payload.toString(),
                    FingerLockStateEvent::class.java
                ) as FingerLockStateEvent
                MainScope().launch {
                    lockId = lockState.lock
                    updateLockState(lockState.state)
                    // The state is compared with the enum constant's name. Battery and fingerprint
                    // views change only for CONNECTED; other states change just the status row.
                    if (lockState.state == WebSocketState.CONNECTED.name) {
                        updateBatteryIcon(lockState.battery)
                        updateFingerprintList(lockState.fingerprint_amount)
                    }
                }
            }
            EventName.LockAlertEvent.eventName -> {
                val alertEvent = GsonUtils.fromJson(
                    webSocketBean.payload.toString(),
                    LockAlertEvent::class.java
                ) as LockAlertEvent
                MainScope().launch {
                    ToastHelper.show(this@FingerMarkActivity, alertEvent.msg.toString())
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_finger_mark
    }

    override fun initView() {
        ImmersionBar.with(this)
            .transparentBar()
            .statusBarView(binding.toolbar)
            .autoStatusBarDarkModeEnable(true, 0.2f)
            .autoNavigationBarDarkModeEnable(true, 0.2f)
            .init()
        //返回键
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        observeState(this, viewModel)
        furnitureId = intent.getStringExtra("key_furniture_id")
        lockId = intent.getStringExtra("key_lock_id")
        // A missing furniture or lock id closes the screen before registering for events or setting
        // up the adapter; later code relies on both ids being non-null.
        if (furnitureId == null || lockId == null) {
            finish()
        } else {
            EventBus.getDefault().register(this)
            // The adapter holds privacyDataList itself, so updates mutate that list in place and
            // then notify the adapter instead of replacing it.
            adapter = BindingRecyclerAdapter(
                privacyDataList,
                R.layout.item_privacy_manage,
                null,
                null,
                null,
                null,
                false
            )

            binding.recyclerView.adapter = adapter

            // Shows "(0/10)" until the first lock info arrives.
            updateFingerprintCount(0)
            // The result is not returned here; it comes back through fingerLockInfoLive, which
            // initData observes.
            viewModel.requestGetFingerLockInfo(furnitureId!!, lockId!!, true)

            binding.btnLeft.singleClick(800) {
                // The limit of 10 matches the clamp in updateFingerprintList and the "/10" label.
                // With 10 entries listed, a tap only shows the limit toast.
                if (privacyDataList.size < 10) {
                    viewModel.requestAddFinger(furnitureId!!, lockId!!)

                    // The add request is sent and the add screen opens right away, without waiting
                    // for a reply.
                    startActivity(Intent(this@FingerMarkActivity, FingerprintAddActivity::class.java))
                } else {
                    ToastHelper.show(this@FingerMarkActivity, "指纹已达上限")
                }
            }

            // dividerOne is visible in every state except CONNECTED. Giving it a click listener
            // makes it clickable, so it takes taps that would otherwise reach the views under it.
            binding.dividerOne.singleClick(800) {
                Logger.log("蒙版点击")
            }

            binding.btnRight.singleClick(800) {
                showClearFingerprintDialog()
            }

            binding.tvItemSeven.singleClick(800) {
                viewModel.requestReconnectLock(furnitureId!!, lockId!!)
            }

            // Forwards both ids under the same extra keys this screen reads, so the remote-open
            // screen gets the current lockId.
            binding.layoutContent.singleClick(800) {
                val intent = Intent(this@FingerMarkActivity, RemoteOpenDoorActivity::class.java)
                intent.putExtra("key_furniture_id", furnitureId)
                intent.putExtra("key_lock_id", lockId)
                startActivity(intent)
            }
        }
    }

    override fun initData() {
        viewModel.fingerLockInfoLive.observe(this) {
            handleLockInfo(it)
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Same handling as the socket path. A null lock_state leaves the screen unchanged.
     */
    private fun handleLockInfo(lockInfo: FingerLockInfoData) {
        lockInfo.lock_state?.let { lockState ->
            updateLockState(lockState.state)
            if (lockState.state == WebSocketState.CONNECTED.name) {
                updateBatteryIcon(lockState.battery)
                updateFingerprintList(lockState.fingerprint_amount)
            }
        }
    }

    /**
     * 更新设备展示状态
     */
    private fun updateLockState(state: String?) {
        // A null state or a name that matches no branch changes nothing.
        when (state) {
            WebSocketState.SCANNING.name -> {
                binding.groupEmpty.visibility = View.GONE
                binding.tvItemEight.visibility = View.VISIBLE
                binding.dividerOne.visibility = View.VISIBLE
                binding.tvItemEight.text = "正在扫描"
                binding.tvItemEight.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    resources.getDrawable(R.mipmap.icon_shelf_scan), null, null, null
                )
            }
            WebSocketState.CONNECTING.name -> {
                binding.groupEmpty.visibility = View.GONE
                binding.tvItemEight.visibility = View.VISIBLE
                binding.dividerOne.visibility = View.VISIBLE
                binding.tvItemEight.text = "正在连接"
                binding.tvItemEight.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    resources.getDrawable(R.mipmap.icon_shelf_scan), null, null, null
                )
            }
            // Clearing dialogShown and dismissing any OneButtonDialogFragment means the next
            // disconnect can show a fresh dialog.
            WebSocketState.CONNECTED.name -> {
                dialogShown = false
                supportFragmentManager.fragments.forEach { fragment ->
                    if (fragment is OneButtonDialogFragment) fragment.dismiss()
                }
                binding.groupEmpty.visibility = View.GONE
                binding.tvItemEight.visibility = View.VISIBLE
                binding.dividerOne.visibility = View.GONE
                binding.tvItemEight.text = "安全保障中"
                binding.tvItemEight.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    resources.getDrawable(R.mipmap.icon_shelf_working), null, null, null
                )
            }
            WebSocketState.DISCONNECTED.name -> {
                // Example: two DISCONNECTED events while resumed give one dialog. If the screen is
                // paused, no dialog appears and dialogShown stays false, so the first DISCONNECTED
                // after resuming shows it.
                if (resumed && !dialogShown) {
                    dialogShown = true
                    val dialog = OneButtonDialogFragment("未连接安全锁屉,请通过高管桌进行钮屉连接。", "我知道了")
                    dialog.setOneButtonDialogListener(
                        object : OneButtonDialogFragment.OnConfirmListener {
                            override fun onConfirmClick() {
                            }
                        }
                    )
                    dialog.show(supportFragmentManager, "oneButtonDialogFragment")
                }
                binding.groupEmpty.visibility = View.VISIBLE
                binding.tvItemEight.visibility = View.INVISIBLE
                binding.dividerOne.visibility = View.VISIBLE
                binding.imageIcon.setImageDrawable(resources.getDrawable(R.mipmap.icon_shelf_empty))
            }
        }
    }

    /**
     * 更新电量
     */
    private fun updateBatteryIcon(battery: Int) {
        // Thresholds: any value up to 33, negatives included, gives icon_shelf_10; 34 to 66 gives
        // icon_shelf_9; 67 and above gives icon_shelf_8. For example, a battery of 50 picks
        // icon_shelf_9.
        when {
            battery <= 33 -> {
                binding.imageIcon.setImageDrawable(resources.getDrawable(R.mipmap.icon_shelf_10))
            }
            battery in 34..66 -> {
                binding.imageIcon.setImageDrawable(resources.getDrawable(R.mipmap.icon_shelf_9))
            }
            else -> {
                binding.imageIcon.setImageDrawable(resources.getDrawable(R.mipmap.icon_shelf_8))
            }
        }
    }

    /**
     * 更新指纹列表
     */
    private fun updateFingerprintList(fingerNum: Int) {
        var fingerprintAmount = fingerNum
        // Fewer than two fingerprints overrides the status text that updateLockState set for
        // CONNECTED and shows the danger icon and warning line. Two or more restore the connected
        // look.
        if (fingerprintAmount < 2) {
            binding.tvItemOne.visibility = View.VISIBLE
            binding.tvItemEight.text = "锁屉危险"
            binding.tvItemEight.setCompoundDrawablesRelativeWithIntrinsicBounds(
                resources.getDrawable(R.mipmap.icon_lock_dangerous),
                null,
                null,
                null
            )
            binding.tvItemOne.text = getString(R.string.lock_low_power)
        } else {
            binding.groupEmpty.visibility = View.GONE
            binding.tvItemEight.visibility = View.VISIBLE
            binding.dividerOne.visibility = View.GONE
            binding.tvItemEight.text = "安全保障中"
            binding.tvItemEight.setCompoundDrawablesRelativeWithIntrinsicBounds(
                resources.getDrawable(R.mipmap.icon_shelf_working),
                null,
                null,
                null
            )
            binding.tvItemOne.visibility = View.INVISIBLE
        }

        // Only a count is known, so the list is rebuilt from scratch with placeholder entries. A
        // count of 3 gives ids "0", "1" and "2", labelled 指纹1 to 指纹3.
        privacyDataList.clear()

        // With zero, the warning line set above is replaced by the zero-fingerprint tip.
        if (fingerprintAmount == 0) {
            binding.tvItemOne.text = getString(R.string.zero_fingerprint_tip)
        } else {
            // Counts above 10 are capped, so 12 shows 10 entries and "(10/10)".
            if (fingerprintAmount > 10) {
                fingerprintAmount = 10
            }
            var i = 0
            while (i < fingerprintAmount) {
                privacyDataList.add(PrivacyData(i.toString(), "指纹${i + 1}", i.toString()))
                i++
            }
        }
        // Uses the list size, so the label shows the capped count.
        updateFingerprintCount(privacyDataList.size)
        // With no fingerprints, the clear button is disabled and hidden, and tvItemFour shows in
        // its place.
        if (privacyDataList.isEmpty()) {
            binding.btnRight.isEnabled = false
            binding.btnRight.visibility = View.GONE
            binding.tvItemFour.visibility = View.VISIBLE
        } else {
            binding.btnRight.isEnabled = true
            binding.btnRight.visibility = View.VISIBLE
            binding.tvItemFour.visibility = View.GONE
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * 更新指纹数量展示
     */
    private fun updateFingerprintCount(size: Int) {
        // The span runs from index 1 up to, but not including, the slash, so only the number is
        // coloured: "7" in "(7/10)" or "10" in "(10/10)".
        val countTip = "($size/10)"
        val spannableString = SpannableStringBuilder()
        spannableString.append(countTip)
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#83ACFD")),
            1,
            countTip.indexOf("/"),
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.tvItemThree.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * 指纹清空操作
     */
    private fun showClearFingerprintDialog() {
        val dialog = SimpleDialogFragment(
            "即将清空全部指纹，清除后任意指纹均可开锁，确定要清空指纹吗？", "清空", "暂不"
        )
        dialog.setSimpleDialogListener(
            object : SimpleDialogFragment.SimpleDialogListener {

                //数据清空操作
                override fun onConfirmClick() {
                    // Only sends the request. The list changes only when a new lock state arrives
                    // by either route.
                    viewModel.requestRemoveAllFinger(furnitureId!!, lockId!!)
                }

                // 保持原样操作
                override fun onCancelClick() {
                }
            },
        )
        dialog.show(supportFragmentManager, "simpleDialogFragment")
    }
}
