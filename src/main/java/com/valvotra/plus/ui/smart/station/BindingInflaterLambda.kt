/*
 * Inflates ToolbarPageBinding3 with the activity's layout inflater and sets its root as the
 * content view, so it can serve as a lazy initializer.
 */
package com.valvotra.plus.ui.smart.station

import android.app.Activity
import com.valvotra.plus.binding.ToolbarPageBinding3

class BindingInflaterLambda(
    private val activity: Activity
) : () -> ToolbarPageBinding3 {
    override fun invoke(): ToolbarPageBinding3 {
        return ToolbarPageBinding3.inflate(activity.layoutInflater)
            .also { activity.setContentView(it.root) }
    }
}
