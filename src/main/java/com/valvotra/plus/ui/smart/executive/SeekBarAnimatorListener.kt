/*
 * Tracks whether a seek bar animation is running; isMqtt and isFromDevice are only written into
 * the start log line.
 */
package com.valvotra.plus.ui.smart.executive

import android.animation.Animator
import com.valvotra.common.util.Logger

/**
 * 进度条动画监听：记录动画是否由设备推送（isMqtt）触发，动画开始时置位、结束或取消时清除。
 */
class SeekBarAnimatorListener(
    private val isMqtt: Boolean,
    private val isFromDevice: Boolean
) : Animator.AnimatorListener {

    /** 动画进行中为 true。 */
    var isAnimating = false
        /**
         * Other code can read isAnimating, but only the callbacks change it; a repeat leaves it
         * unchanged.
         */
        private set

    override fun onAnimationStart(animation: Animator) {
        isAnimating = true
        Logger.log("seekBarAnimation start,isMqtt:$isMqtt,fromDevice:$isFromDevice")
    }

    override fun onAnimationEnd(animation: Animator) {
        isAnimating = false
    }

    override fun onAnimationCancel(animation: Animator) {
        isAnimating = false
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
