/*
 * Shows a bottom-anchored dialog that asks for one line of text and passes the trimmed, non-empty
 * input to an OnNameConfirmListener. An integer type picks the input limits, hint and labels. A
 * BlurEngine built in onCreate blurs what lies behind the dialog. It is started in onResume,
 * stopped in onDismiss and released in onDestroy, so onCreate must run before any of those. The
 * confirm button checks the input and calls the listener before dismissing, while cancel only
 * dismisses.
 */
package com.valvotra.plus.view.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.valvotra.common.util2.showFragmentToast
import com.valvotra.plus.R
import com.valvotra.plus.binding.ConfirmDialogBinding2
import com.valvotra.plus.ext.clickWithTrigger
import com.valvotra.plus.view.blurDialog.BlurEngine
import java.util.regex.Pattern

/**
 * Takes the text to prefill and a type from 1 to 7 choosing the form. Any other type leaves the
 * layout's own texts and sets no input filter here.
 */
class EditNameDialogFragment(
    spaceName: String,
    type: Int = 1
) : DialogFragment() {

    /**
     * No-argument form used when the system re-creates the fragment; a dialog restored this way
     * shows type 1 with an empty field, since neither argument is stored in a Bundle.
     */
    constructor() : this("")

    /**
     * Built in onCreate from the host activity; every lifecycle override below touches it, so none
     * of them may run before onCreate.
     */
    private lateinit var mBlurEngine: BlurEngine

    /**
     * 空间名称
     */
    private var spaceName: String = spaceName


    /**
     * 弹窗类型
     */
    private var type: Int = type

    /**
     * Optional: if it is never set, confirm closes the dialog without reading or checking the
     * input.
     */
    lateinit var listener: OnNameConfirmListener


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBlurEngine = BlurEngine(activity)
        mBlurEngine.setDownSampling(8)
        mBlurEngine.setBlurRadius(8f)
        mBlurEngine.setDimmed(true)
        mBlurEngine.setAnimated(true)
        mBlurEngine.setOverlayColor(Color.TRANSPARENT)
        setStyle(STYLE_NORMAL, R.style.dialogFragmentStyle)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var binding = ConfirmDialogBinding2.inflate(inflater, container, false)
        when (type) {
            1 -> {
                //编辑空间
                binding.inputField.filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(6)) // 限制输入长度为6
                binding.inputField.hint = "请输入空间名称"
                binding.secondaryText.text = "修改空间名称"
                binding.messageText.text = "空间名称"
                binding.hintText.text = "可根据需要为空间命名,如“经理办公室”、“智能会议室”等。"
            }
            2 -> {
                //添加团队
                binding.inputField.filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(12)) // 限制输入长度为12
                binding.inputField.hint = "请输入团队名称"
                binding.secondaryText.text = "创建团队"
                binding.messageText.text = "团队名称"
                binding.hintText.text = "个别智能家具可通过团队进行共享,如智能会议桌、智能工位等。"
            }
            3 -> {
                //编辑姓名
                binding.inputField.filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(16)) // 限制输入长度为16
                binding.inputField.hint = "请输入姓名"
                binding.secondaryText.text = "修改姓名"
                binding.messageText.text = "姓名"
                binding.hintText.text = "建议输入姓名便于他人知道您的身份"
            }
            4 -> {
                binding.inputField.filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(12)) // 限制输入长度为12
                binding.inputField.hint = "请输入团队名称"
                binding.secondaryText.text = "修改团队名称"
                binding.messageText.text = "团队名称"
                binding.hintText.visibility = View.GONE

            }
            5 -> {
                binding.inputField.filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(8)) // 限制输入长度为8
                binding.inputField.hint = "请输入家具名称"
                binding.secondaryText.text = "修改家具名称"
                binding.messageText.text = "家具名称"
                binding.hintText.visibility = View.GONE

            }
            6 -> {
                // Only the last character of each inserted chunk is matched against Latin letters,
                // digits and the CJK range U+4E00 to U+9FA5. Pasting "ab!" is dropped whole, while
                // "!ab" passes because it ends in a letter. Returning "" discards the insertion,
                // and the length filter runs after this one.
                val filter1 =
                    InputFilter { source, _, _, _, _, _ ->
                        if (Pattern.compile("[A-Za-z0-9\\u4e00-\\u9fa5]$")
                                .matcher(source).find()
                        ) source else ""
                    }
                //企业标语
                binding.inputField.filters = arrayOf(
                    filter1,
                    InputFilter.LengthFilter(22)
                ) // 限制输入长度为22
                binding.inputField.hint = "请输入企业标语"
                binding.secondaryText.text = "编辑企业标语"
                binding.messageText.text = "企业标语"
                binding.hintText.visibility = View.GONE
            }
            7 -> {
                val filter1 =
                    InputFilter { source, _, _, _, _, _ ->
                        if (Pattern.compile("[A-Za-z0-9\\u4e00-\\u9fa5]$")
                                .matcher(source).find()
                        ) source else ""
                    }
                //岗位
                binding.inputField.filters = arrayOf(
                    filter1,
                    InputFilter.LengthFilter(10)
                ) // 限制输入长度为10
                binding.inputField.hint = "请输入岗位"
                binding.secondaryText.text = "编辑岗位"
                binding.messageText.text = "岗位"
                binding.hintText.visibility = View.GONE
            }


        }
        // Trimmed before prefilling so that leading or trailing spaces never reach the field, and
        // the cursor is placed at the end of that text.
        spaceName = spaceName.trim()
        binding.inputField.setText(spaceName)
        binding.inputField.setSelection(spaceName.length)
        binding.sureText.clickWithTrigger {
            if (this::listener.isInitialized) {
                // Input is trimmed again, so a field of only spaces counts as empty. Then the hint
                // is shown as a toast, and the labeled return skips both the listener and dismiss,
                // keeping the dialog open for another try.
                val inputText = binding.inputField.text.toString().trim()
                if (inputText.isEmpty())
                    return@clickWithTrigger showFragmentToast(binding.inputField.hint.toString())
                listener.onNameConfirmed(inputText)
            }
            // Reached after a valid name has been delivered, or straight away when no listener was
            // set.
            dismiss()
        }

        binding.cancelText.clickWithTrigger {
            dismiss()
        }


        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        mBlurEngine.release()
    }


    /**
     * Clears the dialog's dismiss Message before the base class tears down the view, so the dialog
     * holds no message object once the view is gone.
     */
    override fun onDestroyView() {
        dialog?.setDismissMessage(null)
        super.onDestroyView()

    }

    /**
     * Stops the blur whenever the dialog closes, whether through either button or otherwise;
     * releasing the engine still waits for onDestroy.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mBlurEngine.stop()
    }

    override fun onResume() {
        super.onResume()
        // Starts the blur on each resume and passes the fragment's retainInstance flag through to
        // the engine.
        mBlurEngine.start(retainInstance)
    }

    /**
     * Pins the window to the bottom edge at full width and 80% of screen height; for example, a
     * 2400-pixel-high display gives 1920 pixels. The !! operators assume the dialog and its window
     * exist by onStart.
     */
    override fun onStart() {
        super.onStart()
        val dm = requireContext().resources.displayMetrics
        val heightPixels = dm.heightPixels
        val dialog = dialog!!
        val window = dialog.window!!
        val windowParams = window.attributes
        windowParams.gravity = Gravity.BOTTOM
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        windowParams.height = (heightPixels * 0.8).toInt()
        window.attributes = windowParams

    }


    interface OnNameConfirmListener {
        fun onNameConfirmed(name: String)
    }

    /**
     * Same effect as assigning listener directly; it must be called before confirm is tapped for
     * the input to be delivered.
     */
    fun setEditSpaceNameResultListener(result: OnNameConfirmListener) {
        listener = result

    }
}
