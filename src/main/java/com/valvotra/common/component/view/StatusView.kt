/*
 * A FrameLayout that keeps a private map from keys of any type to views. It adds no behavior of
 * its own.
 */
package com.valvotra.common.component.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import java.util.HashMap
import kotlin.jvm.JvmOverloads

class StatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {
    private val views: HashMap<*, View> = HashMap<Any, View>()


}
