/*
 * Ends a pairing flow on screen. The device lists reach it through DeviceManager's result
 * listener, pass to the presenter, and come back as text rows through onUpdateDevList; the layout,
 * a vertical list above one confirm button, is built in code. DeviceManager's state is saved into
 * the activity's bundle and restored from it.
 */
package com.tuya.smart.activator.bind.success.ui

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.tuya.smart.activator.bind.success.DeviceManager
import com.tuya.smart.activator.bind.success.R
import com.tuya.smart.activator.bind.success.bean.DevConfigFacadeBean
import com.tuya.smart.activator.bind.success.bean.RoomBaseBean
import com.tuya.smart.activator.bind.success.interfaces.IDeviceResultListener
import com.tuya.smart.activator.bind.success.mvp.contract.BindSuccessContract
import com.tuya.smart.activator.bind.success.mvp.present.BindSuccessPresenter
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * The page that ends a pairing: lists the paired devices (and those refused), puts the ticked ones
 * into their rooms on "done", hands the paired device ids to the host and tells the result listener.
 */
class BindSuccessActivity : DefaultBaseActivityImpl(), BindSuccessContract.View, IDeviceResultListener {

    var presenter: BindSuccessPresenter? = null
        private set

    /** The rows shown: paired devices first, then refused ones (failStatus set). */
    var devices: List<DevConfigFacadeBean> = emptyList()
        private set

    private var mList: LinearLayout? = null
    private var mDone: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before the presenter is built and the listener set, so both start from
        // DeviceManager's restored state.
        DeviceManager.onRestoreInstance(savedInstanceState)
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val list = LinearLayout(this)
        list.orientation = LinearLayout.VERTICAL
        root.addView(list)
        val done = Button(this)
        done.text = getString(R.string.ty_confirm)
        done.setOnClickListener { onDoneClick() }
        root.addView(done)
        mList = list
        mDone = done
        setContentView(root)
        presenter = BindSuccessPresenter(this, this)
        // Registered last, after the presenter exists, because onDeviceList forwards to the
        // presenter and would drop the lists while it is null.
        DeviceManager.setDeviceResultListener(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        DeviceManager.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        DeviceManager.setDeviceResultListener(null)
        presenter?.onDestroy()
    }

    fun onDoneClick() {
        val p = presenter ?: return
        // With no room choices there is nothing to move, so the page closes at once; otherwise the
        // presenter moves the devices and this page stays open.
        if (p.isRoomMapEmpty()) {
            finishConfigDevsToRoom()
        } else {
            p.updateDeviceToRoom()
        }
    }

    override fun onDeviceList(deviceList: List<DeviceBean>, failureList: List<TyDeviceActiveLimitBean>) {
        presenter?.setDeviceList(deviceList, failureList)
    }

    override fun showButtonLoading(show: Boolean) {
        mDone?.isEnabled = !show
    }

    override fun finishConfigDevsToRoom() {
        val p = presenter ?: return
        val successIds = ArrayList(p.getSuccessDevId())
        if (successIds.isNotEmpty()) {
            TuyaDeviceActivatorImpl.getInstance().activeDeviceSuccess(successIds)
        }
        // isPanelOpen is true only when exactly one device was paired: one id gives true, while
        // zero or three give false. The failed list is copied before the page finishes.
        DeviceManager.notifyResultListener(successIds.size == 1, ArrayList(p.failDevList))
        finish()
    }

    override fun onUpdateDevList(roomList: List<RoomBaseBean>, devList: List<DevConfigFacadeBean>) {
        // Stored before the view check, so devices is set even when the layout is missing;
        // roomList is not used here.
        devices = devList
        val list = mList ?: return
        list.removeAllViews()
        for (bean in devList) {
            val row = TextView(this)
            // A refused row shows its status after the name, so a device named Plug shows as "Plug
            // - " followed by its failStatus.
            row.text = if (bean.failStatus == null) bean.name else "${bean.name} - ${bean.failStatus}"
            list.addView(row)
        }
    }

    override fun onUpdateRoomList(roomList: List<RoomBaseBean>) {
    }
}
