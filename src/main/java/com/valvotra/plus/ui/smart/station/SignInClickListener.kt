/*
 * Opens the sign-in/sign-out screen for the station's current booking when the station is in a
 * group, otherwise opens group selection. With a group but no bookingId, the click does nothing
 * beyond recording its time.
 */
package com.valvotra.plus.ui.smart.station

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong

class SignInClickListener(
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
            // bookingId comes from the last home-page answer that had a booking record.
            activity.bookingId?.let { bookingId ->
                val intent = Intent(activity, SignInOrOutActivity::class.java)
                intent.putExtra("key_booking_id", bookingId)
                intent.putExtra("key_work_space_id", activity.workSpaceId)
                intent.putExtra("key_furniture_id", activity.furnitureId)
                // Using signInLauncher lets the returned refresh flag trigger a home-page reload.
                activity.signInLauncher.launch(intent)
            }
        } else {
            activity.selectGroup()
        }
    }
}
