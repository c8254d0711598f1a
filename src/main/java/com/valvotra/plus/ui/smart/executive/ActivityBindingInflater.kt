/*
 * Inflates the executive table layout by looking up the binding class's static
 * inflate(LayoutInflater) method and calling it with the activity's inflater. It then installs the
 * root as the content view and returns the binding.
 */
package com.valvotra.plus.ui.smart.executive

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.valvotra.plus.binding.ActivityExecutiveTableNewBinding

/**
 * 视图绑定初始化
 */
class ActivityBindingInflater(private val activity: Activity) : () -> ViewBinding {

    override fun invoke(): ViewBinding {
        val method = ActivityExecutiveTableNewBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java
        )
        val binding = method.invoke(null, activity.layoutInflater) as ActivityExecutiveTableNewBinding
        // Views are attached to the activity only from this point on.
        activity.setContentView(binding.root)
        return binding
    }
}
