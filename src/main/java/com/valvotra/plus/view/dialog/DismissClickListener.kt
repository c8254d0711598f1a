/*
 * Closes the update dialog on a tap of its dismiss image, ignoring repeated taps that arrive
 * within the given interval.
 */
package com.valvotra.plus.view.dialog

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong

/**
 * 防抖动：在interval时间内一直点击，不会多次触发点击事件。如果连续点击，必须点击间隔时间大于interval
 */
class DismissClickListener(
    private val clickedView: View, private val interval: Long,
    private val fragment: UpdateDialogFragment
) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - clickedView.getTagLong() > interval || clickedView is Checkable) {
            // The stored time is what the next tap is measured against: with interval 800, a tap
            // 500 ms later is ignored.
            clickedView.setTagLong(currentTime)
            (clickedView as ImageView).apply {
                fragment.dismiss()
            }
        }
    }
}
