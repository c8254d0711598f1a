/*
 * Saves the height shown in statusText3 as the stand or sit preset. Which one depends on
 * isPressing, which the mode listeners set. It stores the value on the activity, sends it to the
 * view model for the device and collapses the panel.
 */
package com.valvotra.plus.ui.smart.executive

import android.view.View
import android.widget.Checkable
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong

/**
 * 保存（高度）点击监听
 */
class HeightSaveClickListener(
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
                // StandUpModeClickListener sets isPressing true and SitDownModeClickListener sets
                // it false, so the save goes to whichever mode was opened last.
                if (activity.isPressing) {
                    // The text is in display units, so multiplying by 10 restores the stored unit.
                    // For example "72" becomes 720, which undoes the divide-by-10 rounding used
                    // when the text was shown.
                    activity.standHeight = activity.mBinding.statusText3.text.toString().toInt() * 10
                    activity.mViewModel.requestChangeStandHeight(activity.mDeviceId.toString(), activity.mBinding.statusText3.text.toString().trim().toInt() * 10)
                } else {
                    activity.sitHeight = activity.mBinding.statusText3.text.toString().toInt() * 10
                    activity.mViewModel.requestChangeSitHeight(activity.mDeviceId.toString(), activity.mBinding.statusText3.text.toString().trim().toInt() * 10)
                }
                activity.collapsePanel()
            }
        }
    }
}
