/*
 * Switches the panel to sitting mode after the shared debounce. It sets the sit progress drawable
 * and clears isPressing, so a save stores the sit height. It then labels and shows the sit height,
 * animates the second seek bar to match, and expands the panel.
 */
package com.valvotra.plus.ui.smart.executive

import android.view.View
import android.widget.Checkable
import androidx.core.content.ContextCompat
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import kotlin.math.roundToInt
import com.valvotra.plus.R

/**
 * 坐姿模式点击监听
 */
class SitDownModeClickListener(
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
                activity.mBinding.secondSeekBar.progressDrawable =
                    ContextCompat.getDrawable(activity, R.drawable.progress_sit)
                // HeightSaveClickListener reads this flag to choose requestChangeSitHeight.
                activity.isPressing = false
                activity.mBinding.infoText3.text = "坐姿档位高度"

                activity.mBinding.statusText3.text = (activity.sitHeight / 10f).roundToInt().toString()
                val seekBarHeight =
                    ((activity.sitHeight - activity.minHeight) / activity.heightRange.toDouble()) * 100
                activity.animateSeekBarProgress(
                    activity.mBinding.secondSeekBar,
                    activity.mBinding.secondSeekBar.progress,
                    seekBarHeight.toInt(),
                    200,
                    true
                )

                activity.expandPanel()
            }
        }
    }
}
