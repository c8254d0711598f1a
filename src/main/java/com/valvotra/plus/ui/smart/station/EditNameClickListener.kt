/*
 * Opens the rename dialog for the station, seeded with the activity's current furnitureName, and
 * wires its confirmation to EditNameResultListener. The same debounce as the other station
 * listeners applies.
 */
package com.valvotra.plus.ui.smart.station

import android.view.View
import android.widget.Checkable
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.view.dialog.EditNameDialogFragment

class EditNameClickListener(
    private val view: View,
    private val interval: Long,
    private val activity: StationActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - this.view.getTagLong() <= interval && this.view !is Checkable) {
            return
        }
        // The timestamp is stored only for accepted clicks, so the window counts from the last
        // click that acted.
        this.view.setTagLong(currentTime)

        val dialog = EditNameDialogFragment(activity.furnitureName, 5)
        // The listener must be set before show so a confirmed name reaches the activity.
        dialog.setEditSpaceNameResultListener(EditNameResultListener(activity))
        dialog.show(activity.supportFragmentManager, "editNameDialogFragment")
    }
}
