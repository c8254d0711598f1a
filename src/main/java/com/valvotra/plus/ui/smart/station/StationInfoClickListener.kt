/*
 * Opens the station details screen, passing the same device_id and product_id extras that
 * StationActivity itself reads, on a debounced click with no group check.
 */
package com.valvotra.plus.ui.smart.station

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong

class StationInfoClickListener(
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

        val intent = Intent(activity, StationInfoActivity::class.java)
        // The keys match those read in StationActivity.initView, so the details screen receives
        // the ids this screen was launched with.
        intent.putExtra("device_id", activity.furnitureId)
        intent.putExtra("product_id", activity.productId)
        activity.startActivity(intent)
    }
}
