/*
 * Shows a centered update dialog that lists tip strings in a RecyclerView and the version text,
 * over a blurred background. The blur engine is set up in onCreate, resumed in onResume, paused on
 * dismiss and released in onDestroy. Its image and subtitle views get debounced listeners that
 * dismiss it, the subtitle one first calling the listener set through setUpdateResultListener.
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
import com.valvotra.plus.binding.ItemLabelBaseBinding
import com.valvotra.plus.binding.ListItemBinding
import com.valvotra.plus.ui.QuickAdapter
import com.valvotra.plus.view.blurDialog.BlurEngine
import java.util.ArrayList

class UpdateDialogFragment(private val tips: ArrayList<String>, private val version: String) : DialogFragment() {

    /**
     * Fragments are re-created by the framework through a no-argument constructor; that instance
     * shows no tips and the version text "V".
     */
    constructor() : this(arrayListOf(), "")

    private val mAdapter by lazy { QuickAdapter<String, ItemLabelBaseBinding>(tips, R.layout.item_update_tips) }

    private lateinit var mBlurEngine: BlurEngine

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBlurEngine = BlurEngine(activity)
        mBlurEngine.setBlurRadius(8)
        mBlurEngine.setDownScaleFactor(8f)
        mBlurEngine.setBlurActionBar(true)
        mBlurEngine.setUseRenderScript(true)
        mBlurEngine.setOverlayColor(Color.TRANSPARENT)
        setStyle(STYLE_NORMAL, R.style.spring_fullscreen_translucent_light)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = ListItemBinding.inflate(inflater, container, false)
        inflater.inflate(R.layout.dialog_update_info, container)
        binding.apply {
            recyclerView.adapter = mAdapter
            tvStatus.text = "V$version"
            // Both listeners use an 800 ms debounce interval.
            ivAvatar.setOnClickListener(DismissClickListener(ivAvatar, 800, this@UpdateDialogFragment))
            tvSubtitle.setOnClickListener(ConfirmClickListener(tvSubtitle, 800, this@UpdateDialogFragment))
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        mBlurEngine.release()
    }

    override fun onDestroyView() {
        if (dialog != null) {
            dialog!!.setDismissMessage(null)
        }
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Pauses blurring when the dialog closes; onResume starts it again, passing
        // retainInstance.
        mBlurEngine.pause()
    }

    override fun onResume() {
        super.onResume()
        //后台模糊处理
        mBlurEngine.onResume(retainInstance)
    }

    override fun onStart() {
        super.onStart()

        val metrics = requireContext().resources.displayMetrics
        val width = metrics.widthPixels

        dialog!!.window!!.run {
            val params = attributes
            params.gravity = Gravity.CENTER
            // Dialog width is two thirds of the screen width, truncated: on a 1080 px wide screen
            // 1080 * 0.67 = 723.6 gives 723.
            params.width = (width * 0.67).toInt()
            attributes = params
        }
    }

    interface UpdateResultListener {
        fun onConfirm()
    }

    lateinit var updateResult: UpdateResultListener

    /**
     * Reading an unset lateinit property throws, so ConfirmClickListener checks this before
     * calling onConfirm.
     */
    internal fun hasUpdateResult() = ::updateResult.isInitialized

    fun setUpdateResultListener(result: UpdateResultListener) {
        this.updateResult = result
    }
}
