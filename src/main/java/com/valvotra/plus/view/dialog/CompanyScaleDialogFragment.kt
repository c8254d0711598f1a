/*
 * Bottom dialog offering a scrolling wheel of company size ranges. Confirming passes the selected
 * label to a registered CompanyScaleResult and dismisses, while cancel only dismisses. The wheel
 * and the confirm handler share companyScaleList: the wheel displays it, and its selected position
 * indexes back into it.
 */
package com.valvotra.plus.view.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.valvotra.plus.R
import com.weigan.loopview.LoopView

class CompanyScaleDialogFragment : DialogFragment() {
    lateinit var companyScaleDialogResult: CompanyScaleResult

    /**
     * Public and mutable; onCreateView appends to whatever it already holds.
     */
    val companyScaleList = mutableListOf<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.dialog_industry_select, container)
        val lvDuration: LoopView = view.findViewById(R.id.lv_duration)
        // Order matters because the wheel's position maps straight onto these entries, so position
        // 0 is "0~10人".
        companyScaleList.add("0~10人")
        companyScaleList.add("10~20人")
        companyScaleList.add("20~50人")
        companyScaleList.add("50~200人")
        companyScaleList.add("200~1000人")
        companyScaleList.add("1000~10000人")
        companyScaleList.add("10000人以上")
        lvDuration.setItems(companyScaleList)
        // Starts the wheel at the first range.
        lvDuration.setInitPosition(0)
        view.findViewById<AppCompatTextView>(R.id.tv_sure).setOnClickListener {
            // selectedItem is a position; e.g. 2 yields "20~50人".
            val item = lvDuration.selectedItem
            // Without a listener the choice is dropped, but the dialog still closes.
            if (::companyScaleDialogResult.isInitialized) {
                companyScaleDialogResult.onResult(companyScaleList[item])
            }
            dismiss()
        }
        view.findViewById<AppCompatTextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        return view
    }

    override fun onStart() {
        super.onStart()
        val window: Window = dialog!!.window!!
        val windowParams: WindowManager.LayoutParams = window.attributes
        windowParams.gravity = Gravity.BOTTOM
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        // Height follows the layout's content, while the width spans the screen along the bottom
        // edge.
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = windowParams
    }

    interface CompanyScaleResult {
        fun onResult(result: String)
    }

    fun setCompanyScaleResultListener(result: CompanyScaleResult) {
        this.companyScaleDialogResult = result
    }
}
