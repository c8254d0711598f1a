/*
 * One reset-guide step page built in code: a vertical layout with the step image filling the free
 * height and the step text below it. Every value comes from the arguments bundle each time it is
 * read, so the fragment keeps no fields of its own.
 */
package com.tuya.smart.activator.ui.body.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.activator.guide.api.bean.LinkModeStepBean

/**
 * One step of the reset-device guide: the step's picture and text (arguments "model", "isFirst",
 * "isLast", "video_url", "link_mode").
 */
class ResetDeviceStepFragment : Fragment() {

    val model: LinkModeStepBean?
        get() = arguments?.getSerializable("model") as? LinkModeStepBean

    /**
     * A missing bundle or key reads as false, for this flag and the next.
     */
    val isFirst: Boolean
        get() = arguments?.getBoolean("isFirst") ?: false

    val isLast: Boolean
        get() = arguments?.getBoolean("isLast") ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val image = SimpleDraweeView(context)
        // A height of 0 with weight 1 makes the image take all the height the text leaves.
        image.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
        // With no model or no image URL, the image stays empty. Without a model, the text below
        // shows an empty string.
        model?.imageUrl?.let { image.setImageURI(it) }
        root.addView(image)
        val text = TextView(context)
        text.text = model?.content ?: ""
        root.addView(text)
        return root
    }
}
