/*
 * Opens the fingerprint screen for the desk once a click passes the shared tag-based debounce. The
 * furniture id and lock id are passed as extras. With no lock id, it shows a toast and goes no
 * further.
 */
package com.valvotra.plus.ui.smart.executive

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.valvotra.common.base.ToastHelper
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong

/**
 * 指纹标记点击监听
 */
class FingerMarkClickListener(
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
                // This return leaves onClick itself. The click time was already stamped, so
                // another tap within minInterval is still dropped even though nothing opened.
                if (activity.lockerId == null) {
                    ToastHelper.show(activity, "未获取到蓝牙锁信息")
                    return
                }
                val intent = Intent(activity, FingerMarkActivity::class.java)
                intent.putExtra("key_furniture_id", activity.mDeviceId)
                intent.putExtra("key_lock_id", activity.lockerId)
                activity.startActivity(intent)
            }
        }
    }
}
