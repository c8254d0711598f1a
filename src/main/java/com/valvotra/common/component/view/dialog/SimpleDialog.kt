/*
 * DialogFragment that shows view_simple_dialog in a borderless window. It removes the title, makes
 * the window background transparent, and then lets its param object configure the content once the
 * view exists. The constructor is private, so instances can only come from inside the class.
 */
package com.valvotra.common.component.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.valvotra.common.R
import lib.dialog.simple.param.SimpleDialogParam

class SimpleDialog private constructor() : DialogFragment() {
    companion object {

    }

    /**
     * Declared lateinit, so it must be assigned before onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var param: SimpleDialogParam

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Window features are requested before super, which installs the view into the dialog,
        // because requestFeature fails once content is set. The !! throws if the fragment has no
        // dialog.
        dialog!!.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)  //无标题
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))  //透明背景
        }
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.view_simple_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val drawable = GradientDrawable()
        param.configure()
    }
}
