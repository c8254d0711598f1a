/*
 * Parses the scanned devices from the intent and hands them to LightningDeviceBindPresenter. It
 * redraws one row per result each time the presenter calls onShowActiveResult. The done button
 * tells the caller whether at least one device was paired and then closes the page. The presenter
 * is released in onDestroy.
 */
package com.tuya.smart.activator.auto.ui.auto.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.activator.ui.kit.extension.startActivityForResultWithAnim
import android.app.Activity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.tuya.smart.activator.auto.ui.R
import com.tuya.smart.activator.auto.ui.auto.presenter.LightningDeviceBindPresenter
import com.tuya.smart.activator.auto.ui.auto.view.ILightningBindContract

/**
 * Pairs the lightning devices chosen on the search page (extra "configBeans", JSON); answers request 2050.
 */
class LightningDeviceBindActivity : DefaultBaseActivityImpl(), ILightningBindContract.View {

    private var mPresenter: LightningDeviceBindPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_activity_tip_next)
        findViewById<TextView>(R.id.tvTip).setText(R.string.activator_adding)
        val presenter = LightningDeviceBindPresenter(this, this)
        mPresenter = presenter
        val done = findViewById<Button>(R.id.btnNext)
        done.setText(R.string.wancheng_item)
        done.setOnClickListener {
            // config_status is true once successCount is above zero, so a batch of three devices
            // with one success still reports true.
            setResult(Activity.RESULT_OK, Intent().putExtra("config_status", presenter.successCount > 0))
            finish()
        }
        // A missing extra parses as "[]", so the presenter starts with an empty list.
        val beans = JSON.parseArray(intent.getStringExtra("configBeans") ?: "[]", DeviceScanConfigBean::class.java)
        presenter.startActive(beans)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    /** One row a device: its name and whether it was added (the module's words). */
    override fun onShowActiveResult() {
        val presenter = mPresenter ?: return
        val list = findViewById<LinearLayout>(R.id.llList)
        // The rows are rebuilt from scratch on each call, so repeated results never stack
        // duplicate rows.
        list.removeAllViews()
        for (bean in presenter.uiBeans) {
            val row = TextView(this)
            // The uuid is used as the label when the device has no name.
            row.text = "${bean.name ?: bean.uuid}  ${getString(if (bean.isSuccess) R.string.success else R.string.fail)}"
            list.addView(row)
        }
    }

    companion object {
        /**
         * The result carrying config_status comes back to the caller under this request code.
         */
        const val REQUEST_CODE = 2050

        fun openLightningBindAction(context: Context, beans: ArrayList<DeviceScanConfigBean>) {
            val intent = Intent(context, LightningDeviceBindActivity::class.java)
            // The whole list travels as one JSON string under "configBeans", the key that onCreate
            // reads back.
            intent.putExtra("configBeans", JSON.toJSONString(beans))
            context.startActivityForResultWithAnim(intent, REQUEST_CODE)
        }
    }
}
