/*
 * Treats seek bar progress as a percent of the activity's height range. It writes the height into
 * the shared IntRef so the caller can read it later, and it shows the height divided by 10,
 * rounded, in infoText2.
 */
package com.valvotra.plus.ui.smart.executive

import android.widget.SeekBar
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * 滑动条进度监听
 */
class SeekBarProgressListener(
    private val heightRef: Ref.IntRef,
    private val activity: ExecutiveTableNewActivity
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Example: minHeight 600, heightRange 600 and progress 50 give 600 + 300 = 900, shown as
        // 90.
        heightRef.element =
            activity.minHeight + (activity.heightRange * progress * 0.01f).toInt()
        activity.mBinding.infoText2.text = (heightRef.element / 10f).roundToInt().toString()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
