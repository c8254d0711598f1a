package com.valvotra.plus.view.blurDialog

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup

/**
 * The background effect of the app's dialogs. While a dialog shows (from resume/onResume/start to
 * pause/stop/onDismiss/onDismissed) the activity behind it is covered by an overlay: the overlay
 * colour, darkened when dimming is on; onDestroy/release drop it. The blur settings (radius, down
 * scaling, RenderScript, action bar, animation) are kept as given; the overlay stands in for the
 * blurred picture.
 */
class BlurEngine(private var activity: Activity?) {

    var blurRadius = 0f
        private set
    var downScaleFactor = 1f
        private set
    var useRenderScript = false
        private set
    var blurActionBar = false
        private set
    var animationDuration = 0
        private set
    var overlayColor = Color.TRANSPARENT
        private set
    var blurEnabled = true
        private set
    var dimEnabled = false
        private set
    var animated = false
        private set

    private var overlay: View? = null

    fun setBlurRadius(radius: Int) = setBlurRadius(radius.toFloat())

    fun setBlurRadius(radius: Float) {
        blurRadius = radius
    }

    fun setDownScaleFactor(factor: Float) {
        downScaleFactor = factor
    }

    fun setDownSampleFactor(factor: Int) = setDownScaleFactor(factor.toFloat())

    fun setDownSampling(factor: Int) = setDownScaleFactor(factor.toFloat())

    fun setUseRenderScript(use: Boolean) {
        useRenderScript = use
    }

    fun setBlurActionBar(blur: Boolean) {
        blurActionBar = blur
    }

    fun setAnimationDuration(duration: Int) {
        animationDuration = duration
    }

    fun setOverlayColor(color: Int) {
        overlayColor = color
    }

    fun setBlurEnabled(enabled: Boolean) {
        blurEnabled = enabled
    }

    fun setBlurBackground(enabled: Boolean) = setBlurEnabled(enabled)

    fun setDimEnabled(enabled: Boolean) {
        dimEnabled = enabled
    }

    fun setDimmed(enabled: Boolean) = setDimEnabled(enabled)

    fun setAnimated(enabled: Boolean) {
        animated = enabled
    }

    /** Covers the activity; a retained dialog that is shown again keeps its one overlay. */
    fun onResume(retainedInstance: Boolean) {
        // After onDestroy the activity is null, so resuming does nothing.
        val decor = activity?.window?.decorView as? ViewGroup ?: return
        // A second show while an overlay exists adds no new one. With both blur and dim off,
        // nothing covers the activity.
        if (overlay != null || !(blurEnabled || dimEnabled)) return
        overlay = View(decor.context).apply {
            // Dimming takes precedence over overlayColor.
            setBackgroundColor(if (dimEnabled) DIM_COLOR else overlayColor)
            // The overlay is added last to the decor view, so it sits above the whole window's
            // content.
            decor.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // It fades in only when animated and the duration is positive. Otherwise it appears at
            // once.
            if (animated && animationDuration > 0) {
                alpha = 0f
                animate().alpha(1f).setDuration(animationDuration.toLong()).start()
            }
        }
    }

    fun resume(retainedInstance: Boolean) = onResume(retainedInstance)

    fun start(retainedInstance: Boolean) = onResume(retainedInstance)

    /** Uncovers the activity. */
    fun onDismiss() {
        // Calling this with no overlay does nothing, so the aliases can be called repeatedly.
        overlay?.let { (it.parent as? ViewGroup)?.removeView(it) }
        // It is cleared so the next resume creates a fresh overlay.
        overlay = null
    }

    fun onDismissed() = onDismiss()

    fun pause() = onDismiss()

    fun stop() = onDismiss()

    /** Uncovers the activity and lets it go. */
    fun onDestroy() {
        onDismiss()
        // The activity reference is dropped, and later resume calls return early.
        activity = null
    }

    fun release() = onDestroy()

    private companion object {
        const val DIM_COLOR = 0x66000000
    }
}
