/*
 * Shows a confirm dialog over a blurred background, with an optional title, a content text and two
 * buttons, and reports which button was tapped through SimpleDialogListener. A BlurEngine is set
 * up in onCreate, and the resume, dismiss and destroy events are passed on to it. onCreateView
 * fills in the texts and wires debounced click listeners that call back into this fragment.
 * onStart centres the window at 85% of the screen width. The listener must be set before a button
 * is tapped, or the tap only dismisses the dialog.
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
import com.valvotra.plus.binding.DialogConfirmBinding
import com.valvotra.plus.view.blurDialog.BlurEngine

class SimpleDialogFragment(
    private val contentStr: String,
    private val confirmStr: String,
    private val cancelStr: String,
    private var titleStr: String = "",
    private var confirmColor: String = "#FF6666"
) : DialogFragment() {

    /**
     * No-argument constructor for when the system re-creates the fragment. Such an instance has
     * empty texts and shows no title.
     */
    constructor() : this("", "", "")

    private lateinit var mBlurEngine:BlurEngine
    lateinit var listener: SimpleDialogListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBlurEngine = BlurEngine(activity)
        mBlurEngine.setBlurRadius(8)
        mBlurEngine.setDownScaleFactor(8.0f)
        mBlurEngine.setBlurActionBar(true)
        mBlurEngine.setUseRenderScript(true)
        mBlurEngine.setAnimationDuration(0)
        setStyle(STYLE_NORMAL, R.style.BlurDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val dialogConfirmBinding = DialogConfirmBinding.inflate(inflater, container, false)
        // An empty title sets the title view to GONE, so it takes no space in the layout.
        if (titleStr.isNotEmpty()){
            dialogConfirmBinding.titleText.visibility = View.VISIBLE
            dialogConfirmBinding.titleText.text = titleStr
        }else{
            dialogConfirmBinding.titleText.visibility = View.GONE
        }
        dialogConfirmBinding.contentText.text = contentStr
        dialogConfirmBinding.confirmText.text = confirmStr
        dialogConfirmBinding.cancelText.text = cancelStr
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // confirmColor must be a valid color string.
        dialogConfirmBinding.confirmText.setTextColor(Color.parseColor(confirmColor))
        // 800 ms is the debounce window that both button listeners use.
        dialogConfirmBinding.confirmText.setOnClickListener(
            SimpleDialogConfirmClickListener(dialogConfirmBinding.confirmText,800,this)
        )
        dialogConfirmBinding.cancelText.setOnClickListener(
            SimpleDialogCancelClickListener(dialogConfirmBinding.cancelText,800,this)
        )
        return dialogConfirmBinding.root
    }


    override fun onDestroy() {
        super.onDestroy()
        mBlurEngine.onDestroy()
    }

    override fun onDestroyView() {
        if (dialog != null) {
            dialog!!.setDismissMessage(null);
        }
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mBlurEngine.onDismiss()

    }

    override fun onResume() {
        super.onResume()
        mBlurEngine.onResume(retainInstance)
    }


    override fun onStart() {
        super.onStart()

        val screenWidth: Int = requireContext().resources.displayMetrics.widthPixels
        val window = dialog!!.window
        val attributes = window!!.attributes
        attributes.gravity = Gravity.CENTER
        // On a screen 1080 px wide, this gives a width of 918 px.
        attributes.width = (screenWidth * 0.85).toInt()
        window.attributes = attributes
    }

    /**
     * Call this before a button is tapped. Otherwise the click listeners skip the callback and
     * only dismiss the dialog.
     */
    fun setSimpleDialogListener(result: SimpleDialogListener){
        listener = result
    }

    // Lets the click listeners check the lateinit listener without throwing when it was never set
    internal fun isListenerInitialized() = ::listener.isInitialized

    interface SimpleDialogListener {
        fun onConfirmClick()
        fun onCancelClick()
    }

}
