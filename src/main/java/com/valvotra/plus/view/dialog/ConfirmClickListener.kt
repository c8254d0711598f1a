/*
 * Debounces the update dialog's confirm tap, then calls the fragment's confirm listener if one was
 * set and dismisses the fragment.
 */
package com.valvotra.plus.view.dialog

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong

class ConfirmClickListener(
    private val clickedView: View, private val interval: Long,
    private val fragment: UpdateDialogFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        // Checkable views skip the interval check; others pass only after more than interval
        // milliseconds since the time stored in the tag.
        if (currentTime - clickedView.getTagLong() > interval || clickedView is Checkable) {
            clickedView.setTagLong(currentTime)
            (clickedView as TextView).apply {
                if (fragment.hasUpdateResult()) {
                    fragment.updateResult.onConfirm()
                }
                fragment.dismiss()
            }
        }
    }
}
