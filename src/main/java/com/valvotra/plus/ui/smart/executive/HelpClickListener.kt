/*
 * Opens the executive help screen after the shared debounce. It passes the device and product ids
 * under device_id and product_id, not the key_ names the other listeners use. It launches through
 * furnitureLauncher, so the activity receives the result.
 */
package com.valvotra.plus.ui.smart.executive

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong

/**
 * 帮助点击监听
 */
class HelpClickListener(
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
                val intent = Intent(activity, ExecutiveHelpActivity::class.java)
                intent.putExtra("device_id", activity.mDeviceId)
                intent.putExtra("product_id", activity.mProductId)
                // A different launcher from the healthy-reminder flow, so results are handled
                // separately.
                activity.furnitureLauncher.launch(intent)
            }
        }
    }
}
