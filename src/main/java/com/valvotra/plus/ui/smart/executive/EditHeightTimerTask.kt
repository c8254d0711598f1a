/*
 * A TimerTask that steps the height shown on ExecutiveTableNewActivity by one unit on each run. It
 * reads the shown centimetre value, or the stand or sit height when the text is not a number, and
 * writes the stepped value back on the UI thread.
 */
package com.valvotra.plus.ui.smart.executive

import java.util.TimerTask
import kotlin.math.roundToInt

/**
 * 长按 +/− 调整坐姿/站姿档位高度：每次执行把正在编辑的高度（面板上显示的值，单位 mm）加或减一个单位
 * （10 mm，显示为 1 cm），限制在 minHeight..maxHeight 之间，并在主线程更新显示的高度和进度条。
 */
class EditHeightTimerTask(
    private val isAdd: Boolean,
    private val activity: ExecutiveTableNewActivity
) : TimerTask() {

    override fun run() {
        activity.runOnUiThread {
            val shown = activity.mBinding.statusText3.text.toString().trim().toIntOrNull()
                ?: ((if (activity.isPressing) activity.standHeight else activity.sitHeight) / 10f).roundToInt()
            // Example: a shown value of 72 with isAdd gives 730 mm; with minHeight 600 and
            // heightRange 650, the bar moves to (730 − 600) / 650 × 100 = 20.
            val height = ((shown + if (isAdd) 1 else -1) * 10)
                .coerceIn(activity.minHeight, activity.maxHeight)
            activity.mBinding.statusText3.text = (height / 10f).roundToInt().toString()
            if (activity.heightRange > 0) {
                activity.mBinding.secondSeekBar.progress =
                    ((height - activity.minHeight).toDouble() / activity.heightRange * 100).toInt()
            }
        }
    }
}
