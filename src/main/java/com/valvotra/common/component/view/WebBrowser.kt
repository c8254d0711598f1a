/*
 * FrameLayout that inflates view_web_browser into itself and keeps a reference to its webContainer
 * child. The child is found through a lazily created id-to-view cache that works the same way as
 * ProgressButton's.
 */
package com.valvotra.common.component.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.valvotra.common.R

@SuppressLint("SetJavaScriptEnabled")
class WebBrowser @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var viewCache: HashMap<Int, View?>? = null
    private val webContainer: FrameLayout

    init {
        View.inflate(context, R.layout.view_web_browser, this)
        // The cast throws if the layout lacks webContainer or if that view is not a FrameLayout,
        // so construction fails at once.
        webContainer = findViewByIdCached(R.id.webContainer) as FrameLayout
    }

    /**
     * Lookups reach the view tree only when the map holds no non-null entry for the id.
     */
    fun findViewByIdCached(id: Int): View? {
        if (viewCache == null)
            viewCache = HashMap<Int, View?>()
        var view: View? = viewCache!!.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache!!.put(id, view)
        }
        return view
    }
}
