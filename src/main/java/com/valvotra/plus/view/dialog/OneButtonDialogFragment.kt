/*
 * Shows a centered dialog with a message and a single button, calling an optional
 * OnConfirmListener and then dismissing when the button is tapped. A BlurEngine built in onCreate
 * is started in onResume, stopped in onDismiss and released in onDestroy, so onCreate must run
 * before those.
 */
package com.valvotra.plus.view.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.valvotra.plus.R
import com.valvotra.plus.binding.TwoLineItemBinding
import com.valvotra.plus.ext.clickWithTrigger
import com.valvotra.plus.view.blurDialog.BlurEngine

class OneButtonDialogFragment(private val contentStr: String, private val buttonStr: String) :
    DialogFragment() {

    /**
     * Used when the system re-creates the fragment; both texts are then empty, because neither
     * constructor argument is stored in a Bundle.
     */
    constructor() : this("", "")

    /**
     * Optional; when it is unset, tapping the button only dismisses the dialog.
     */
    lateinit var listener: OnConfirmListener

    private lateinit var mBlurEngine: BlurEngine


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBlurEngine = BlurEngine(activity)
        mBlurEngine.setDownSampling(8)
        mBlurEngine.setBlurRadius(8f)
        mBlurEngine.setDimmed(true)
        mBlurEngine.setAnimated(true)
        mBlurEngine.setOverlayColor(Color.TRANSPARENT)
        setStyle(STYLE_NORMAL, R.style.dialogFragmentStyleNoMask)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = TwoLineItemBinding.inflate(inflater, container, false)
        binding.contentText.text = contentStr
        binding.buttonText.text = buttonStr

        binding.buttonText.clickWithTrigger {
            if (this::listener.isInitialized) {
                listener.onConfirmClick()
            }
            dismiss()
        }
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

    /**
     * Stops the blur on any dismissal, including the dismiss call made by the button's own
     * handler.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mBlurEngine.stop()
    }

    override fun onResume() {
        super.onResume()
        mBlurEngine.start(retainInstance)
    }

    /**
     * Centers the window at 85% of screen width, so a 1080-pixel-wide display gives 918 pixels.
     * Height is left as the window already had it, and the !! operators assume the dialog and its
     * window exist by onStart.
     */
    override fun onStart() {
        super.onStart()
        val dm = requireContext().resources.displayMetrics
        val widthPixels = dm.widthPixels
        val dialog = dialog!!
        val window = dialog.window!!
        val windowParams = window.attributes
        windowParams.gravity = Gravity.CENTER
        windowParams.width = (widthPixels * 0.85).toInt()
        window.attributes = windowParams

    }


    interface OnConfirmListener {
        fun onConfirmClick()
    }

    fun setOneButtonDialogListener(result: OnConfirmListener) {
        this.listener = result
    }

}
