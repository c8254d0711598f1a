/*
 * Handles the cancel tap of StartTimeSelectionDialogFragment: taps that come within the delay of
 * the last accepted one are ignored, and any other tap dismisses the dialog without notifying the
 * result listener.
 */
package com.valvotra.plus.view.dialog

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong

class StartTimeCancelClickListener (private val clickedView: View, private val delayMillis: Long,private val fragment: StartTimeSelectionDialogFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()

        // The view's tag holds the time of the last accepted tap.
        if (currentTimeMillis - clickedView.getTagLong() > delayMillis || clickedView is Checkable) {
            clickedView.setTagLong(currentTimeMillis)

            val view = clickedView as AppCompatTextView

            fragment.dismiss()
        }
    }
}
