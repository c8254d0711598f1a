/*
 * Handles the confirm tap on the status screen. After a time-based throttle, it maps the checked
 * checkbox to a StationUserStatusEnum name, returns that name and the trimmed input text to the
 * caller with RESULT_OK, and closes the activity. The last accepted click time is stored on the
 * target view with setTagLong and read back with getTagLong.
 */
package com.valvotra.plus.ui.smart.station

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.TextView

import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.model.enum_.StationUserStatusEnum

class ThrottledClickListener(private val target: View, private val intervalMillis: Long, private val activity: StatusActivity) : View.OnClickListener {

        override fun onClick(v: View) {
            // With intervalMillis at 800 and the last accepted click at 10,000 ms, a click at
            // 10,500 is ignored because 500 is not above 800, while one at 10,900 goes through. A
            // Checkable target skips this time check entirely.
            val currentClickTime = System.currentTimeMillis()

            // Ignore repeated clicks within intervalMillis of the last accepted one
            if (currentClickTime - target.getTagLong() > intervalMillis || target is Checkable) {
                // The click time is recorded before the cast below, and that cast requires target
                // to be a TextView or it throws a ClassCastException.
                target.setTagLong(currentClickTime)
                (target as TextView).let {
                    // Starting from NONE means the result reports NONE when no box is checked.
                    // Otherwise the first checked box in this chain wins, and the panel handlers
                    // keep at most one box checked.
                    activity.statusIcon = StationUserStatusEnum.NONE.name
                    if (activity.mBinding.checkOne.isChecked) {
                        activity.statusIcon = StationUserStatusEnum.HAPPY.name
                    } else if (activity.mBinding.checkFour.isChecked) {
                        activity.statusIcon = StationUserStatusEnum.SILENT.name
                    } else if (activity.mBinding.checkAll.isChecked) {
                        activity.statusIcon = StationUserStatusEnum.BUSINESS_TRIP.name
                    } else if (activity.mBinding.checkTwo.isChecked) {
                        activity.statusIcon = StationUserStatusEnum.MEETING.name
                    } else if (activity.mBinding.checkFive.isChecked) {
                        activity.statusIcon = StationUserStatusEnum.WORKING.name
                    } else if (activity.mBinding.checkThree.isChecked) {
                        activity.statusIcon = StationUserStatusEnum.REST.name
                    }
                    val intent = Intent()
                    intent.putExtra("key_status_icon", activity.statusIcon)
                    // The text is trimmed, so leading and trailing spaces never reach the caller.
                    // Both extra keys match the ones initView reads, so the result can be fed
                    // straight back into a new launch.
                    intent.putExtra("key_status_text", activity.mBinding.searchInput.text.toString().trim())
                    activity.setResult(Activity.RESULT_OK, intent)
                    // Finishing right after setResult delivers the result to the caller and closes
                    // the screen, so any further taps have no effect.
                    activity.finish()
                }
            }
        }
    }
