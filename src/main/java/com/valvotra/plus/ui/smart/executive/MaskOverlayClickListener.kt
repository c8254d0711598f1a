/*
 * Logs clicks on the mask overlay that pass the debounce and has no other effect. It writes the
 * same message as both other mask listeners, so logs cannot show which one fired.
 */
package com.valvotra.plus.ui.smart.executive

import android.view.View
import android.widget.Checkable
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.common.util.Logger
/**
 * 蒙层点击监听
 */
class MaskOverlayClickListener(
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
