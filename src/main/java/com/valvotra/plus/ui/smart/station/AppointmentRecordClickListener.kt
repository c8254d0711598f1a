/*
 * Opens the booking-record screen for the station's workspace and furniture when the station
 * belongs to a group, otherwise it sends the user to group selection. Clicks within interval
 * milliseconds of the last accepted one are dropped unless the view is Checkable.
 */
package com.valvotra.plus.ui.smart.station

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong

class AppointmentRecordClickListener(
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
            val intent = Intent(activity, AppointmentRecordActivity::class.java)
            intent.putExtra("key_work_space_id", activity.workSpaceId)
            intent.putExtra("key_furniture_id", activity.furnitureId)
            // Launched through signInLauncher, so a result carrying the refresh flag reloads the
            // station's home-page info.
            activity.signInLauncher.launch(intent)
        } else {
            activity.selectGroup()
        }
    }
}
