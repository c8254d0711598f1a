/*
 * Hosts a seek bar whose progress slides a separate marker view (v_seekbar) sideways inside
 * cl_elevator by rewriting its start margin through a ConstraintSet. How far the marker travels
 * depends on progressWidth, the measured width of the hint image, which setProgress fills in by
 * posting until layout has run. Dragging moves the marker continuously, while the registered
 * LampSeekBarResult hears only the final value when the touch ends.
 */
package com.valvotra.plus.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.valvotra.plus.R
import com.valvotra.common.util.Logger
/**
 * @Description: 电梯控制组件
 */
class ElevatorControlConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Optional; while null, releasing the bar reports nothing.
     */
    private var lampSeekBarResult: LampSeekBarResult? = null
    private val constraintSet = ConstraintSet()

    /**
     * -1 means not yet measured; setProgress treats 0 the same way.
     */
    var progressWidth = -1
    init {
        initView(context)
    }

    fun getProgress(): Int {
        return findViewById<AppCompatSeekBar>(R.id.sb_device).progress
    }

    fun setProgress(progress: Int): Unit {
        // Before the hint image is laid out its measured width is 0, so the width is read inside
        // post, which runs after layout. Setting the progress afterwards fires onProgressChanged
        // with a usable width.
        if (progressWidth == -1 || progressWidth == 0) {
            findViewById<AppCompatImageView>(R.id.iv_lamp_progress_hint).post {
                progressWidth =
                    findViewById<AppCompatImageView>(R.id.iv_lamp_progress_hint).measuredWidth
                Logger.log("iv_lamp_progress_hint,progressWidth:${progressWidth}")
                findViewById<AppCompatSeekBar>(R.id.sb_device).progress = progress
            }
            return
        }
        findViewById<AppCompatSeekBar>(R.id.sb_device).progress = progress
    }

    fun setLampSeekBarResultListener(result: LampSeekBarResult) {
        this.lampSeekBarResult = result
    }

    interface LampSeekBarResult {
        fun onResult(result: Int)
    }

    fun setSeekBarEnable(enable: Boolean) {
        findViewById<AppCompatSeekBar>(R.id.sb_device).isEnabled = enable
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_elevator_control, this, true)

        findViewById<AppCompatSeekBar>(R.id.sb_device).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Fires for user drags and for programmatic progress changes alike, so the marker
            // follows both.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                setSeekBarMargin(progress.toFloat())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                lampSeekBarResult?.let {
                    // Falls back to 50 only when the callback receives a null SeekBar.
                    val result = seekBar?.progress ?: 50
                    Logger.log("onStopTrackingTouch:${result}")
                    lampSeekBarResult?.onResult(result)
                }
            }

        })
    }

    private fun setSeekBarMargin(progress: Float) {
        // Treats progress as a percentage of progressWidth minus 35 px; e.g. a width of 235 and
        // progress 50 gives (235 - 35) * 50 * 0.01 = 100 px.
        val trans = (progressWidth - 35) * progress * 0.01f
        Logger.log("trans:${trans},progressWidth:${progressWidth},progress:${progress}")
        // Cloning the current layout keeps every other constraint, so applying the set changes
        // only this start margin.
        constraintSet.clone(findViewById<ConstraintLayout>(R.id.cl_elevator))
        // 设置 v_seekbar 距起始边的距离
        constraintSet.setMargin(
            findViewById<View>(R.id.v_seekbar).id, ConstraintSet.START, trans.toInt()
        )
        // 应用约束
        constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.cl_elevator))
    }

}
