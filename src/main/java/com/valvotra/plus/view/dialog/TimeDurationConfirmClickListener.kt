/*
 * Handles the confirm tap in the duration picker. It uses the same tap throttle as the other
 * listeners, then takes the wheel's selected index. It reports both the label and the hour value
 * at that index, then dismisses the dialog.
 */
package com.valvotra.plus.view.dialog

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.weigan.loopview.LoopView

class TimeDurationConfirmClickListener(private val target: View, private val interval: Long,private val loopView: LoopView,private val fragment:TimeDurationDialogFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val nowTimeMillis = System.currentTimeMillis();
        // 拿到上次点击的时间
        val lastTimeMillis = target.getTagLong()
        // 间隔内的重复点击忽略，Checkable 除外
        if (nowTimeMillis - lastTimeMillis > interval || target is Checkable) {
            // 更新 TimeMillis 值
            target.setTagLong(nowTimeMillis)
            val openCheckableTextView = (target as AppCompatTextView)
            val curNum=loopView.selectedItem
            if (fragment.isTimeDurationDialogResultInitialized) {
                // timeDuration and timeDurationReal are filled in one loop, so one index gives a
                // matching pair; for example, index 1 is 45分钟 with 0.75.
                fragment.timeDurationDialogResult.onTimeDurationSelected(fragment.timeDuration[curNum],fragment.timeDurationReal[curNum])
            }
            fragment.dismiss()
        }
    }
}
