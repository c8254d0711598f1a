/*
 * Opens the station manager screen with the cached workspace when the station is in a group,
 * otherwise opens group selection. Only admins see this control, because the member observer shows
 * the container just for them.
 */
package com.valvotra.plus.ui.smart.station

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong

class StationManagerClickListener(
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
            val intent = Intent(activity, StationManagerActivity::class.java)
            intent.putExtra("key_work_space_info", activity.workSpace)
            // Launched through stationManagerLauncher so a returned workspace replaces the cached
            // one.
            activity.stationManagerLauncher.launch(intent)
        } else {
            activity.selectGroup()
        }
    }
}
