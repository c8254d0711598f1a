/*
 * Handles the confirm tap of StartTimeSelectionDialogFragment. It uses the same tap-time debounce
 * as the cancel listener. It then reads the selected position of each of the three LoopViews,
 * looks up the matching strings in the fragment's lists, passes them to the result listener if one
 * was set, and dismisses the dialog.
 */
package com.valvotra.plus.view.dialog

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.weigan.loopview.LoopView

class StartTimeConfirmClickListener (private val clickedView: View, private val delayMillis: Long,private val dayLoop: LoopView,private val hourLoop: LoopView,private val minuteLoop: LoopView,private val fragment: StartTimeSelectionDialogFragment) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()

        if (currentTimeMillis - clickedView.getTagLong() > delayMillis || clickedView is Checkable) {
            clickedView.setTagLong(currentTimeMillis)

            val view = clickedView as AppCompatTextView

            val day = dayLoop.selectedItem
            val hour = hourLoop.selectedItem
            val minute = minuteLoop.selectedItem

            // The day position indexes five parallel lists that were built together, so position 1
            // gives tomorrow's year, month, day and weekday. The hour and minute positions index
            // their own lists; for example, minute position 3 gives "15".
            val dayOfDay = fragment.dayOfDay[day]
            val year = fragment.year[day]
            val dayOfMonth = fragment.dayOfMonth[day]
            val dayOfWeek = fragment.dayOfWeek[day]
            val hour1 = fragment.hour[hour]
            val minute1 = fragment.minute[minute]

            if (fragment.isCreatAppointmentDialogResultInitialized()) {
                fragment.creatAppointmentDialogResult.onAppointmentSelected(year,dayOfMonth,dayOfDay,hour1,minute1,dayOfWeek)
            }

            fragment.dismiss()
        }
    }
}
