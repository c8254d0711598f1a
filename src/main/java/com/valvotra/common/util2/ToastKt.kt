package com.valvotra.common.util2

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

private var lastToast: Toast? = null

@SuppressLint("ShowToast")
fun Context.showToast(text: CharSequence) {
   // Empty text is ignored, so a blank toast is never shown.
   if (text.isEmpty()) return
    // A single Toast is reused, so a new message replaces the one on screen instead of queueing.
    // It is built with the application Context.
    if (lastToast == null){
        lastToast = Toast.makeText(applicationContext, "", Toast.LENGTH_SHORT)
    }
    lastToast?.let {
        it.setText(text)
        it.show()
    }
}

@SuppressLint("ShowToast")
fun <T : Fragment> T.showFragmentToast(text: CharSequence) {
    // Does nothing when the fragment is not attached, because context is null then.
    this.context?.showToast(text)
}

/** The same toast in function form. */
@JvmName("showToastOn")
fun showToast(context: Context, text: CharSequence) = context.showToast(text)
