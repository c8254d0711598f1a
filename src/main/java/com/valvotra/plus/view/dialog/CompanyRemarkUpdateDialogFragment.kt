/*
 * Bottom-sheet style dialog that edits a short name. It prefills an input with the given text,
 * restricts what can be typed, and on confirm hands a non-empty result to a listener before
 * dismissing. title and type fill the heading, the field label and the hint; the tips line stays
 * visible only for the default type. A listener set through setCompanyRemarkUpdateResultListener
 * receives the result; without one, confirming just closes the dialog.
 */
package com.valvotra.plus.view.dialog

import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.valvotra.plus.R
import java.util.regex.Pattern

class CompanyRemarkUpdateDialogFragment(
    private val nickName: String,
    private var title: String = "修改备注名",
    private var type: String = "备注名"
) : DialogFragment() {

    /**
     * The framework recreates fragments through a no-argument constructor; this one starts with an
     * empty name and the default title and type.
     */
    constructor() : this("")

    lateinit var companyRemarkUpdateDialogResult: CompanyRemarkUpdateResult

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.dialog_input, container)
        view.findViewById<AppCompatTextView>(R.id.tv_contact_update).text = title
        view.findViewById<AppCompatTextView>(R.id.tv_people_title).text = type
        view.findViewById<AppCompatEditText>(R.id.et_contact_name).setHint("请输入$title")
        if (type != "备注名") {
            view.findViewById<AppCompatTextView>(R.id.tv_contact_tips).visibility = View.GONE
        }
        // The text is set before the filters below are installed, so the prefilled name is not
        // checked against them.
        view.findViewById<AppCompatEditText>(R.id.et_contact_name).setText(nickName)
        // Places the cursor after the prefilled text.
        view.findViewById<AppCompatEditText>(R.id.et_contact_name).setSelection(nickName.length)
        // Each edit passes the character filter first, then a limit of 16 characters in total.
        view.findViewById<AppCompatEditText>(R.id.et_contact_name).filters =
            arrayOf(CompanyRemarkCharacterFilter, InputFilter.LengthFilter(16))
        view.findViewById<AppCompatTextView>(R.id.tv_sure).setOnClickListener {
            val nickName = view.findViewById<AppCompatEditText>(R.id.et_contact_name).text.toString()
            // Only a completely empty entry is rejected, and the dialog stays open.
            if (nickName.isEmpty()) {
                Toast.makeText(requireActivity(), "请输入内容", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Without a registered listener the value is discarded, but the dialog still
            // dismisses.
            if (::companyRemarkUpdateDialogResult.isInitialized) {
                companyRemarkUpdateDialogResult.onResult(nickName)
            }
            dismiss()
        }
        view.findViewById<AppCompatTextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        return view
    }

    override fun onStart() {
        super.onStart()
        // Runs once the dialog window exists: full width, anchored at the bottom, 80% of screen
        // height, e.g. a 2000 px screen gives 1600 px.
        val dm: DisplayMetrics = context!!.resources.displayMetrics
        val window: Window = dialog!!.window!!
        val windowParams: WindowManager.LayoutParams = window.attributes
        windowParams.gravity = Gravity.BOTTOM
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams.height = (dm.heightPixels * 0.8).toInt()
        window.attributes = windowParams
    }

    interface CompanyRemarkUpdateResult {
        fun onResult(result: String)
    }

    fun setCompanyRemarkUpdateResultListener(result: CompanyRemarkUpdateResult) {
        this.companyRemarkUpdateDialogResult = result
    }


    private object CompanyRemarkCharacterFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence {
            val pattern: Pattern = Pattern.compile("[A-Za-z0-9\\u4e00-\\u9fa5]$")
            val matcher = pattern.matcher(source)
            // Typing "a" keeps it and "!" is dropped; a pasted "!ab" is kept whole because it ends
            // in "b", while "ab!" is dropped whole. A deletion has an empty source, so "" is
            // returned and the deletion goes through.
            return if (matcher.find()) {
                source
            } else {
                ""
            }
        }
    }
}
