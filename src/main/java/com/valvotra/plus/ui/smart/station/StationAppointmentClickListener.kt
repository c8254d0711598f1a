/*
 * Opens the station appointment screen for the current workspace when the station is in a group,
 * otherwise opens group selection; clicks within interval milliseconds of the last accepted one
 * are dropped unless the view is Checkable.
 */
package com.valvotra.plus.ui.smart.station

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong

class StationAppointmentClickListener(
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

        if (activity.hasGroup) {
            val intent = Intent(activity, StationAppointmentActivity::class.java)
            intent.putExtra("key_work_space_id", activity.workSpaceId)
            // Started without a launcher, so nothing it returns reloads the station screen.
            activity.startActivity(intent)
        } else {
            activity.selectGroup()
        }
    }
}
