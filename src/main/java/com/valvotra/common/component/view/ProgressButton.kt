/*
 * Custom button built as a FrameLayout that inflates its own layout, reads colors and a corner
 * radius from XML attributes, and swaps between two rounded GradientDrawable backgrounds by
 * enabled state. The title text color follows the same state, and an enabled button that is
 * pressed dims its background. Child lookups go through a per-instance map from id to view.
 */
package com.valvotra.common.component.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.valvotra.common.R
import com.valvotra.common.utils.DimensUtils

class ProgressButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var enabledColor = Color.DKGRAY
    private var disabledColor = Color.LTGRAY
    private var enabledTextColor = Color.WHITE
    private var disabledTextColor = Color.DKGRAY
    /**
     * The default radius is 3dp converted to pixels; an XML pb_cornerRadius value replaces it.
     */
    private var cornerRadius = DimensUtils.dpToPx(context, 3f)

    /**
     * Created on the first lookup, not in the constructor.
     */
    private var viewCache: HashMap<Int, View?>? = null

    private var enabledDrawable: GradientDrawable
    private var disabledDrawable: GradientDrawable

    init {
        setWillNotDraw(false)
        View.inflate(context, R.layout.view_progress_button, this)

        // Each attribute falls back to the field's current default when it is absent. recycle
        // releases the TypedArray, so it must come after the last read.
        val array = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton)
        enabledColor = array.getColor(R.styleable.ProgressButton_pb_enabledColor, enabledColor)
        disabledColor = array.getColor(R.styleable.ProgressButton_pb_disabledColor, disabledColor)
        enabledTextColor =
            array.getColor(R.styleable.ProgressButton_pb_enabledTextColor, enabledTextColor)
        disabledTextColor =
            array.getColor(R.styleable.ProgressButton_pb_disabledTextColor, disabledTextColor)
        cornerRadius = array.getDimension(R.styleable.ProgressButton_pb_cornerRadius, cornerRadius)
        array.recycle()

        enabledDrawable = GradientDrawable().apply {
            setColor(enabledColor)
            cornerRadius = this@ProgressButton.cornerRadius
            // Setting the callback lets alpha changes on this drawable invalidate the button, so
            // the pressed tint is redrawn.
            callback = this@ProgressButton
        }

        disabledDrawable = GradientDrawable().apply {
            cornerRadius = this@ProgressButton.cornerRadius
            setColor(disabledColor)
        }

        // Must run after both drawables are assigned, since it installs one of them as the
        // background.
        setEnableFlag(isEnabled)
    }

    /**
     * Applies a state in one place, setting the enabled flag, title color and background together
     * so they never disagree.
     */
    private fun setEnableFlag(flag: Boolean) {
        isEnabled = flag
        (findViewByIdCached(R.id.title) as TextView).setTextColor(if (flag) enabledTextColor else disabledTextColor)
        background = if (flag) enabledDrawable else disabledDrawable
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // The pressed alpha is (255 * 0.6f).toInt() = 153, and any other state restores 255. Only
        // the enabled drawable is ever dimmed.
        if (isEnabled && isPressed) {
            enabledDrawable.alpha = (255 * 0.6f).toInt()
        } else {
            enabledDrawable.alpha = 255
        }
    }

    /**
     * A null result from findViewById is stored too, but the map then returns null again, so a
     * missing id is searched on every call.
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
