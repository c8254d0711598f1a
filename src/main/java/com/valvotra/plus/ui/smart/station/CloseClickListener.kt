/*
 * Closes the station screen on a debounced click; a click is ignored when it comes within interval
 * milliseconds of the last accepted click and the view is not Checkable.
 */
package com.valvotra.plus.ui.smart.station

import android.view.View
import android.widget.Checkable
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong

class CloseClickListener(
    private val view: View,
    private val interval: Long,
    private val activity: StationActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        // With interval 800 and a last accepted click at 1000 ms, a click at 1700 gives 700 ≤ 800
        // and is dropped; one at 1900 passes.
        if (currentTime - this.view.getTagLong() <= interval && this.view !is Checkable) {
            return
        }
        this.view.setTagLong(currentTime)
        // The activity's finish hands the refresh flag back to the caller.
        activity.finish()
    }
}
