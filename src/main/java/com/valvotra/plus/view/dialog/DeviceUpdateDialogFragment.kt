/*
 * Shows a bottom dialog for renaming a device, pre-filled with nickName and with the cursor placed
 * after it. Typed text passes a character filter first and then a 16-character limit. Confirming
 * hands a non-empty name to the optional DeviceUpdateResultListener and closes; tapping the title
 * only closes. Both buttons use the same 800 ms repeat-click guard.
 */
package com.valvotra.plus.view.dialog

import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.fragment.app.DialogFragment
import com.valvotra.common.util2.showFragmentToast
import com.valvotra.plus.R
import com.valvotra.plus.binding.InputDialogBinding
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import java.util.regex.Pattern

class DeviceUpdateDialogFragment(
    private val nickName: String
) : DialogFragment() {

    /**
     * Used when the framework re-creates the fragment; the field then starts with an empty name
     * and no listener.
     */
    constructor() : this("")

    lateinit var updateDialogResult: DeviceUpdateResultListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.bottomDialog)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = InputDialogBinding.inflate(inflater, container, false)
        binding.editText.setText(nickName)
        binding.editText.setSelection(nickName.length)
        val textFilter = InputFilter { source, _, _, _, _, _ ->
            //过滤掉不属于中英文和纯数字混合的输入
            val pattern = Pattern
                .compile("[A-Za-z0-9\\u4e00-\\u9fa5]$")
            val matcher = pattern.matcher(source)
            if (matcher.find()) {
                return@InputFilter source
            } else {
                return@InputFilter ""
            }
        }
        // The filters run in array order, so the character check happens before the LengthFilter
        // truncates input to 16 characters.
        binding.editText.filters =
            arrayOf(
                textFilter,
                InputFilter.LengthFilter(16)
            )
        // each button ignores repeated clicks within 800 ms
        val tvSure = binding.tvSure
        tvSure.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvSure.getTagLong() > 800L || tvSure is Checkable) {
                tvSure.setTagLong(currentTimeMillis)
                val name = binding.editText.text.toString()
                // An empty name only shows a toast, and the dialog stays open.
                if (name.isEmpty()) {
                    showFragmentToast("请输入设备名称")
                } else {
                    // The listener is called only if it was set, but the dialog dismisses either
                    // way.
                    if (::updateDialogResult.isInitialized)
                    updateDialogResult.onNameConfirmed(name)
                    dismiss()
                }
            }
        }
        val tvTitle = binding.tvTitle
        tvTitle.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvTitle.getTagLong() > 800L || tvTitle is Checkable) {
                tvTitle.setTagLong(currentTimeMillis)
                dismiss()
            }
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dm = context!!.resources.displayMetrics
        val heightPixels = dm.heightPixels
        val window = dialog!!.window
        val lp = window!!.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The dialog fills the width and takes 80% of the screen height, so a 2000 px tall screen
        // gives 1600 px.
        lp.height = (heightPixels * 0.8).toInt()
        window.attributes = lp
    }

    fun setDeviceUpdateResultListener(result: DeviceUpdateResultListener) {
        updateDialogResult = result
    }

    interface DeviceUpdateResultListener {
        fun onNameConfirmed(name: String)
    }
}
