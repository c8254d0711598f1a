/*
 * Starts the sedentary-reminder flow after the shared debounce. Without a remind config it toasts
 * and stops. Otherwise it opens the detail screen when healthRingOn is set and the help screen
 * when it is not. Both go through executiveLauncher, so their results come back to the activity.
 */
package com.valvotra.plus.ui.smart.executive

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.valvotra.common.base.ToastHelper
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong

/**
 * 久坐提醒点击监听
 */
class HealthyReminderClickListener(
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
                // The elvis with run returns from onClick when remindConfig is null. Binding the
                // value to a local gives both branches the same non-null config.
                val tableRemindConfig = activity.remindConfig ?: run {
                    ToastHelper.show(activity, "当前无法编辑久坐提醒")
                    return
                }
                // Only this branch also sends healthRingOnTime under key_open_time. The help
                // screen gets just the id and the config.
                if (activity.healthRingOn) {
                    val intent = Intent(activity, ExecutiveHealthyActivity::class.java)
                    intent.putExtra("key_open_time", activity.healthRingOnTime)
                    intent.putExtra("key_furniture_id", activity.mDeviceId)
                    intent.putExtra("key_table_remind_config", tableRemindConfig)
                    activity.executiveLauncher.launch(intent)
                } else {
                    val intent = Intent(activity, HealthyHelpActivity::class.java)
                    intent.putExtra("key_furniture_id", activity.mDeviceId)
                    intent.putExtra("key_table_remind_config", tableRemindConfig)
                    activity.executiveLauncher.launch(intent)
                }
            }
        }
    }
}
