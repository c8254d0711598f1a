/*
 * Opens the linked device screen for the desk after the shared debounce and passes only the
 * furniture id. It uses plain startActivity, so unlike the launcher-based listeners no result
 * comes back to this activity.
 */
package com.valvotra.plus.ui.smart.executive

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong

/**
 * 涂鸦设备点击入口监听
 */
class TuyaDeviceClickListener(
    private val targetView: View,
    private val minInterval: Long,
    private val activity: ExecutiveTableNewActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        if (now - targetView.getTagLong() > minInterval || targetView is Checkable) {
            targetView.setTagLong(now)
            /**
             * NOTE: click debounced already, this runs after debounce.
             */
            targetView.let {
                val intent = Intent(activity, ExecutiveTuYaDeviceActivity::class.java)
                intent.putExtra("key_furniture_id", activity.mDeviceId)
                activity.startActivity(intent)
            }
        }
    }
}
