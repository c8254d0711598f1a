/*
 * Opens the member's card screen for the station's workspace on a debounced click, with no group
 * check.
 */
package com.valvotra.plus.ui.smart.station

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong

class MyCardClickListener(
    private val view: View,
    private val interval: Long,
    private val activity: StationActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - this.view.getTagLong() <= interval && this.view !is Checkable) {
            return
        }
        this.view.setTagLong(currentTime)

        val intent = Intent(activity, MyCardActivity::class.java)
        // workSpaceId stays empty until the workspace answer arrives, so an early click passes an
        // empty id.
        intent.putExtra("key_work_space_id", activity.workSpaceId)
        activity.startActivity(intent)
    }
}
