/*
 * Handles the cancel tap of SimpleDialogFragment: it notifies the fragment's listener if one was
 * set, then dismisses the dialog, and it drops repeat taps.
 */
package com.valvotra.plus.view.dialog

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong

class SimpleDialogCancelClickListener (private val clickedView: View, private val delayMillis: Long,private val fragment: SimpleDialogFragment)  : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()

        // The view's tag holds the time of the last accepted tap. With an 800 ms delay, a second
        // tap 500 ms later is ignored, but Checkable views always pass.
        if (currentTimeMillis - clickedView.getTagLong() > delayMillis || clickedView is Checkable) {
            clickedView.setTagLong(currentTimeMillis)

            val view = clickedView as TextView
            if (fragment.isListenerInitialized()) {
                fragment.listener.onCancelClick()
            }
            fragment.dismiss()
        }
    }
}
