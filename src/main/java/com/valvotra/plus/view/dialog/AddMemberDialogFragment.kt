/*
 * Presents a bottom-anchored form with a blurred background for adding a member (type 1) or
 * editing one (type 2), and returns the entered name and mobile number through
 * AddMemberResult.onSubmit. Constructor arguments choose the mode and the prefilled values.
 * onCreate configures the BlurEngine, which onResume, onDismiss and onDestroy then resume, pause
 * and release. onCreateView wires the confirm and cancel buttons to two nested debounced
 * listeners, and the host must set listener, directly or via setAddMemberResultListener, for a
 * submit to be delivered.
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
import android.view.WindowManager
import android.widget.Checkable
import androidx.fragment.app.DialogFragment
import com.valvotra.common.util2.showFragmentToast
import com.valvotra.plus.binding.DialogEditNameBinding
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.view.blurDialog.BlurEngine
import com.valvotra.plus.R

class AddMemberDialogFragment(
    private val type: Int = 1,
    private val isRegister: Boolean = false,
    private val name: String = "",
    private val mobile: String = ""
) : DialogFragment() {
    private lateinit var mBlurEngine: BlurEngine
    /**
     * Public lateinit with no default; the submit handler checks isInitialized before reading it,
     * so with no listener a confirm tap closes the dialog without validating or submitting.
     */
    lateinit var listener: AddMemberResult
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBlurEngine = BlurEngine(activity)
        mBlurEngine.setDownSampling(8)
        mBlurEngine.setBlurRadius(8f)
        mBlurEngine.setBlurEnabled(true)
        mBlurEngine.setDimEnabled(true)
        mBlurEngine.setOverlayColor(Color.TRANSPARENT)
        setStyle(STYLE_NORMAL, R.style.BlurDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogEditNameBinding.inflate(inflater, container, false)
        // Any type other than 1 or 2 leaves the layout as inflated, with no subtitle text and no
        // prefill.
        when (type) {
            1 -> {
                binding.tvMessage.visibility = View.GONE
                binding.tvSubtitle.text = "添加成员"
            }

            2 -> {
                // Overridden by the isRegister branch below, so in edit mode tvMessage ends up
                // visible only for a registered member.
                binding.tvMessage.visibility = View.VISIBLE
                binding.tvSubtitle.text = "修改成员信息"
                binding.etName.setText(name)
                binding.etInput.setText(mobile)
                // A registered member's mobile cannot be edited here: the field is disabled, and
                // both it and its hint are drawn in a translucent white instead of solid white.
                if (isRegister) {
                    binding.etInput.isEnabled = false
                    binding.etInput.setTextColor(Color.parseColor("#66FFFFFF"))
                    binding.tvHint.setTextColor(Color.parseColor("#66FFFFFF"))
                    binding.tvMessage.visibility = View.VISIBLE
                } else {
                    binding.etInput.isEnabled = true
                    binding.etInput.setTextColor(Color.parseColor("#FFFFFF"))
                    binding.tvHint.setTextColor(Color.parseColor("#FFFFFF"))
                    binding.tvMessage.visibility = View.GONE
                }
            }
        }

        // Both buttons use an 800 ms debounce keyed on the button view itself, so the two buttons
        // are timed independently.
        binding.tvSure.setOnClickListener(SubmitClickListener(binding.tvSure, 800L, this, binding))
        binding.tvCancel.setOnClickListener(CloseClickListener(binding.tvCancel, 800L, this))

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
        val dialog: Dialog = this.dialog!!
        val window = dialog.window
        val params = window!!.attributes
        params.gravity = Gravity.BOTTOM
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        // Full width, pinned to the bottom, at 80% of screen height, e.g. 2340 px gives 1872 px.
        params.height = (height * 0.8).toInt()
        window.attributes = params
    }

    fun setAddMemberResultListener(result: AddMemberResult) {
        this.listener = result
    }

    // Ignores repeated clicks within the interval; checkable views always pass
    class SubmitClickListener(
        private val target: View,
        private val interval: Long,
        private val fragment: AddMemberDialogFragment,
        private val binding: DialogEditNameBinding
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val nowTime = System.currentTimeMillis()
            // The last accepted click time lives in the view's tag. With 800 ms, clicks at 1000
            // and 1500 ms give one accepted and one ignored (500 ≤ 800), and a click at 1900 ms is
            // accepted because the stored time is still 1000.
            if (nowTime - target.getTagLong() > interval || target is Checkable) {
                target.setTagLong(nowTime)
                if (fragment::listener.isInitialized) {
                    val name = binding.etName.text.toString()
                    val mobile = binding.etInput.text.toString()
                    // Uses isEmpty, so whitespace-only input passes. On empty input the return
                    // keeps the dialog open, and because the timestamp was already stored, a retry
                    // within 800 ms is ignored.
                    if (name.isEmpty() || mobile.isEmpty()) {
                        fragment.showFragmentToast("输入项不能为空")
                        return
                    }
                    // The callback runs before dismiss, so the host receives the values while the
                    // dialog is still showing.
                    fragment.listener.onSubmit(name, mobile)
                }
                fragment.dismiss()
            }
        }
    }

    class CloseClickListener(
        private val target: View,
        private val interval: Long,
        private val fragment: AddMemberDialogFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val nowTime = System.currentTimeMillis()
            // Same debounce as SubmitClickListener, but a passing click just dismisses without any
            // callback.
            if (nowTime - target.getTagLong() > interval || target is Checkable) {
                target.setTagLong(nowTime)
                fragment.dismiss()
            }
        }
    }

    interface AddMemberResult {
        fun onSubmit(name: String, mobile: String)
    }
}
