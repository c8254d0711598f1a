package com.valvotra.plus.ext

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

/**
 * `val binding: XBinding by binding()`: on first use inflates the binding with its static
 * inflate(LayoutInflater) and sets its root as the activity's content.
 */
inline fun <reified T : ViewBinding> Activity.binding(): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    (T::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as T).also {
        // The content view is set on the first read of the property. NONE means that read must
        // stay on the main thread.
        setContentView(it.root)
    }
}
