/*
 * Reset guide page. It shows a fixed reset tip and, on next, hands the "config_mode" extra to
 * ResetDevicePresenter, which decides where the flow goes. actionStart works from any Context, and
 * onDestroy releases the presenter.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.contract.ResetDeviceContract
import com.tuya.smart.activator.ui.body.ui.contract.presenter.ResetDevicePresenter
import android.view.View
import android.widget.TextView

/**
 * Reset-device guide of the chosen pairing mode (extra "config_mode"); "next" goes on to the pairing page.
 */
class DeviceResetActivity : DefaultBaseActivityImpl(), ResetDeviceContract.View {

    private var mPresenter: ResetDevicePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_activity_tip_next)
        findViewById<TextView>(R.id.tvTip).setText(R.string.activator_reset_tip)
        val presenter = ResetDevicePresenter(this, this)
        mPresenter = presenter
        findViewById<View>(R.id.btnNext).setOnClickListener {
            // The mode is read at click time, and a missing extra arrives as -1. This page always
            // passes false as the second argument.
            presenter.onNextClick(intent.getIntExtra(EXTRA_CONFIG_MODE, -1), false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    companion object {
        const val EXTRA_CONFIG_MODE = "config_mode"

        fun actionStart(context: Context, mode: Int) {
            val intent = Intent(context, DeviceResetActivity::class.java)
            intent.putExtra(EXTRA_CONFIG_MODE, mode)
            // Starting an activity from a Context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, or Android throws. An Activity context keeps the new page in
            // its own task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
