/*
 * Finishes the activity through finishWithResult once a click on targetView passes the debounce. A
 * second tap within minInterval ms is dropped, so the finish path runs once per accepted tap.
 */
package com.valvotra.plus.ui.smart.executive

import android.view.View
import android.widget.Checkable
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong

/**
 * 图片点击监听
 */
class ImageActionClickListener(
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
            activity.finishWithResult()
        }
    }
}
