/*
 * Switches the panel to standing mode after the shared debounce. It sets isPressing so a save
 * stores the stand height, applies the stand drawable, and shows and labels the stand height. It
 * then animates the second seek bar to the matching percent and expands the panel.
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
 * 站立模式点击监听
 */
class StandUpModeClickListener(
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
                // Setting this first means a save during the animation already targets the stand
                // preset.
                activity.isPressing = true
                activity.mBinding.secondSeekBar.progressDrawable =
                    ContextCompat.getDrawable(activity, R.drawable.progress_stand)
                activity.mBinding.statusText3.text = (activity.standHeight / 10f).roundToInt().toString()
                activity.mBinding.infoText3.text = "站姿档位高度"

                // Same mapping as the sit listener but with standHeight. Example: standHeight
                // 1080, minHeight 600 and heightRange 600 give 80.0, so the bar animates from its
                // current progress to 80.
                val seekBarHeight =
                    ((activity.standHeight - activity.minHeight) / activity.heightRange.toDouble()) * 100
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
