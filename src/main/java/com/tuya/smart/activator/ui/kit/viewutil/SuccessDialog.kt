/*
 * A dialog that plays a success status animation beside the desc text and hides itself after a
 * delay.
 */
package com.tuya.smart.activator.ui.kit.viewutil

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.tuya.smart.activator.ui.kit.R
import com.tuya.smart.uispecs.component.loading.CustomStatusView

class SuccessDialog(context: Context, val desc: String) : Dialog(context, R.style.loadingDialog_Loading_NoDimAmount) {


    fun showDialog(time: Long) {
        val view = View.inflate(context, R.layout.config_success_dialog, null)
        val customM = view.findViewById<CustomStatusView>(R.id.customView)
        customM.loadSuccess()
        val textView = view.findViewById<TextView>(R.id.tv)
        textView.text = desc
        setContentView(view)
        show()
        // Runs time milliseconds later on the view. hide() leaves the dialog undismissed, and the
        // isShowing check skips it if already closed.
        view.postDelayed({
            if (isShowing) {
                hide()
            }
        }, time)
    }

}
