/*
 * Lists the panel's messages for one device and turns each row's button into an unlock or reset
 * request. start puts the device id, product id and message list into the intent. initView copies
 * the messages into the list that backs the adapter, swaps the content view for a bare
 * RecyclerView and binds each row through its data binding. Unlock is sent at once, while reset
 * waits for confirmation in a dialog.
 */
package com.valvotra.plus.ui.smart.executive

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.mvvm.bindState
import com.valvotra.plus.R
import com.valvotra.plus.binding.ExecutiveBinding
import com.valvotra.plus.view.dialog.SimpleDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 全部通知：控制面板有两条及以上通知时打开，列出每条通知；行内按钮与面板相同，"解锁"解除升降锁定，
 * "重置"确认后重置升降机。
 */
class ExecutiveNotifyActivity : BaseActivity() {
    private val mViewModel: ExecutiveViewModel by viewModel()
    private var mDeviceId: String? = null
    private var mProductId: String? = null
    /**
     * Backs the adapter directly, and is filled from the intent before the adapter is created.
     */
    private val messages: ArrayList<MessageData> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.layout_recycler_view
    }

    override fun initView() {
        bindState(mViewModel)
        mDeviceId = intent.getStringExtra("device_id")
        mProductId = intent.getStringExtra("product_id")
        intent.getParcelableArrayListExtra<MessageData>("key_messages")?.let { messages.addAll(it) }
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        // Replaces whatever getLayoutId supplied, so the list fills the whole screen.
        setContentView(list)
        val adapter = object : BaseQuickAdapter<MessageData, BaseDataBindingHolder<ExecutiveBinding>>(
            R.layout.item_executive_table_message,
            messages
        ) {
            override fun convert(holder: BaseDataBindingHolder<ExecutiveBinding>, item: MessageData) {
                holder.dataBinding?.apply {
                    this.setExecutive(item)
                    this.executePendingBindings()
                }
            }
        }
        // In each row, only the unlock_reset view reports child clicks.
        adapter.addChildClickViewIds(R.id.unlock_reset)
        adapter.setOnItemChildClickListener { _, view, _ ->
            val button = view as TextView
            // The action comes from the button's current text, which the row binding sets, so one
            // view serves both actions; any other text does nothing.
            if (button.text == "解锁") {
                mViewModel.requestUnLockTable(mDeviceId.toString())
            } else if (button.text == "重置") {
                val dialog = SimpleDialogFragment("桌面将下降至最低高度，请确认下方是否有其它物品以避免挤压", "重置", "取消")
                dialog.setSimpleDialogListener(object : SimpleDialogFragment.SimpleDialogListener {
                    override fun onConfirmClick() {
                        // Sent only after the dialog's confirm button is pressed; cancel does
                        // nothing.
                        mViewModel.requestResetLifter(mDeviceId.toString())
                    }

                    override fun onCancelClick() {
                    }
                })
                dialog.show(supportFragmentManager, "simpleDialogFragment")
            }
        }
        list.adapter = adapter
    }

    override fun initData() {
    }

    companion object {
        fun start(context: Context, deviceId: String?, productId: String?, messages: ArrayList<MessageData>) {
            val intent = Intent(context, ExecutiveNotifyActivity::class.java)
            intent.putExtra("device_id", deviceId)
            intent.putExtra("product_id", productId)
            intent.putParcelableArrayListExtra("key_messages", messages)
            context.startActivity(intent)
        }
    }
}
