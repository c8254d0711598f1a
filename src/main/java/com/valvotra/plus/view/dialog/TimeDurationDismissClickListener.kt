/*
 * Closes the duration picker on cancel without reporting a value. A tap made within interval ms of
 * the last time stored on the view is dropped unless the view is Checkable; otherwise the time is
 * updated and the dialog is dismissed.
 */
package com.valvotra.plus.view.dialog

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong

class TimeDurationDismissClickListener(private val target: View, private val interval: Long,private val fragment:TimeDurationDialogFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val nowTimeMillis = System.currentTimeMillis();
        // 拿到上次点击的时间
        val lastTimeMillis = target.getTagLong()
        // 间隔内的重复点击忽略，Checkable 除外
        if (nowTimeMillis - lastTimeMillis > interval || target is Checkable) {
            // 更新 TimeMillis 值
            target.setTagLong(nowTimeMillis)
            val openCheckableTextView = (target as AppCompatTextView)
            fragment.dismiss()
        }
    }
}
