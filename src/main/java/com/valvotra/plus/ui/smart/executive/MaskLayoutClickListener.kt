/*
 * Handles clicks on the mask container by logging those that pass the tag debounce, with no other
 * effect. Its message matches both other mask listeners, so log lines do not tell them apart.
 */
package com.valvotra.plus.ui.smart.executive

import android.view.View
import android.widget.Checkable
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.common.util.Logger
/**
 * 蒙层容器点击监听
 */
class MaskLayoutClickListener(
    private val targetView: View,
    private val minInterval: Long
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        if (now - targetView.getTagLong() > minInterval || targetView is Checkable) {
            targetView.setTagLong(now)
            /**
             * NOTE: click debounced already, this runs after debounce.
             */
            Logger.log("蒙层的点击")
        }
    }
}
