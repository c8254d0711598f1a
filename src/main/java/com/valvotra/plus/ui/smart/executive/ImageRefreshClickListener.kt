/*
 * Collapses the activity's height panel once a click passes the tag-based debounce. The mode
 * listeners expand this same panel, and HeightSaveClickListener also collapses it after saving.
 */
package com.valvotra.plus.ui.smart.executive

import android.view.View
import android.widget.Checkable
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong

/**
 * 图片点击监听，收起面板
 */
class ImageRefreshClickListener(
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
            activity.collapsePanel()
        }
    }
}
