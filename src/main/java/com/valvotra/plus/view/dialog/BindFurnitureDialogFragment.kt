/*
 * Shows a centered prompt over a blurred background; its button reports BindFurnitureResult.onBind
 * and its title text closes it. onCreate configures the BlurEngine, and onResume, onDismiss and
 * onDestroy resume, pause and release it as the lifecycle proceeds. onStart sizes the window to a
 * fixed fraction of the screen. The two nested listeners share one debounce scheme that stores the
 * last accepted click time on the tapped view.
 */
package com.valvotra.plus.view.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.fragment.app.DialogFragment
import com.valvotra.plus.R
import com.valvotra.plus.binding.ActionItemBinding
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.view.blurDialog.BlurEngine

class BindFurnitureDialogFragment : DialogFragment() {
    private lateinit var mBlurEngine: BlurEngine
    /**
     * Checked with isInitialized before use, so the bind button still closes the dialog when no
     * result listener was set.
     */
    lateinit var bindFurnitureResult: BindFurnitureResult
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // activity is read in onCreate, after the fragment is attached; the engine built here is
        // the same one later resumed, paused and released.
        mBlurEngine = BlurEngine(activity)
        mBlurEngine.setDownSampling(8)
        mBlurEngine.setBlurRadius(8f)
        mBlurEngine.setBlurEnabled(true)
        mBlurEngine.setDimEnabled(true)
        mBlurEngine.setOverlayColor(Color.TRANSPARENT)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ActionItemBinding.inflate(inflater, container, false)
        binding.button.setOnClickListener(BindClickListener(binding.button, 800L, this))
        // The title text doubles as the close control; tapping it dismisses without calling
        // onBind.
        binding.titleText.setOnClickListener(CloseClickListener(binding.titleText, 800L, this))
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        mBlurEngine.release()
    }

    override fun onDestroyView() {
        dialog?.setDismissMessage(null)
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mBlurEngine.pause()
    }

    override fun onResume() {
        super.onResume()
        mBlurEngine.resume(retainInstance)
    }

    override fun onStart() {
        super.onStart()
        val height = requireContext().resources.displayMetrics.heightPixels
        val width = requireContext().resources.displayMetrics.widthPixels
        val dialog: Dialog = this.dialog!!
        val window = dialog.window
        val params = window!!.attributes
        params.gravity = Gravity.CENTER
        params.width = (width * 0.85).toInt()
        // 85% of width by 75% of height, centered; on a 1080 x 2340 screen that is 918 x 1755 px.
        params.height = (height * 0.75).toInt()
        window.attributes = params
    }

    fun setBindFurnitureResultListener(result: BindFurnitureResult) {
        this.bindFurnitureResult = result
    }

    // Ignores repeated clicks within the interval; checkable views always pass
    class BindClickListener(
        private val target: View,
        private val interval: Long,
        private val fragment: BindFurnitureDialogFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val nowTime = System.currentTimeMillis()
            // With an 800 ms interval, a second tap 300 ms after an accepted one is dropped,
            // because the stored time is replaced only when a tap passes this check.
            if (nowTime - target.getTagLong() > interval || target is Checkable) {
                target.setTagLong(nowTime)
                if (fragment::bindFurnitureResult.isInitialized) {
                    fragment.bindFurnitureResult.onBind()
                }
                // Dismisses whether or not onBind ran, so every accepted tap closes the dialog.
                fragment.dismiss()
            }
        }
    }

    class CloseClickListener(
        private val target: View,
        private val interval: Long,
        private val fragment: BindFurnitureDialogFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val nowTime = System.currentTimeMillis()
            if (nowTime - target.getTagLong() > interval || target is Checkable) {
                target.setTagLong(nowTime)
                fragment.dismiss()
            }
        }
    }

    interface BindFurnitureResult {
        fun onBind()
    }
}
