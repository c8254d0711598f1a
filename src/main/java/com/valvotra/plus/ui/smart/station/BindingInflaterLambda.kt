package com.valvotra.plus.ui.smart.station

import android.app.Activity
import com.valvotra.plus.databinding.ActivityStationAppointmentBinding

/**
 * Lazy initializer for the activity binding. It inflates the view and installs it as the content
 * view in one step.
 */
class BindingInflaterLambda(
    private val activity: Activity
) : () -> ActivityStationAppointmentBinding {
    override fun invoke(): ActivityStationAppointmentBinding {
        return ActivityStationAppointmentBinding.inflate(activity.layoutInflater)
            .also { activity.setContentView(it.root) }
    }
}
