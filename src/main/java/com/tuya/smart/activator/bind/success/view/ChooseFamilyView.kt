/*
 * Shows one tappable text chip per Entry, wrapped into rows, with at most one chip selected.
 * setDataSource replaces the list and rebuilds the children through initializeViews. onMeasure and
 * onLayout place the chips with the same wrapping rule, so the measured height fits the rows that
 * are laid out. onClick looks up the tapped chip's index, restyles the old and new chips, stores
 * the index and then reports it to the listener. mSelectIndex is shared by rebuilds and clicks, so
 * a rebuild highlights whatever chip sits at the stored index.
 */
package com.tuya.smart.activator.bind.success.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tuya.smart.activator.bind.success.R

class ChooseFamilyView : ViewGroup, View.OnClickListener {
    /**
     * -1 means nothing is selected; setDataSource does not reset it, so new data keeps the
     * highlight at the same position if that index still exists.
     */
    private var mSelectIndex = -1
    private val mDataSource: MutableList<Entry> = ArrayList()
    private var mListener: ((Int) -> Unit)? = null

    constructor(context: Context?) : super(context) {
        initializeViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initializeViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initializeViews()
    }

    data class Entry(val desc: String, val isSelected: Boolean)

    private fun initializeViews() {
        removeAllViews()
        val size = mDataSource.size
        for (i in 0 until size) {
            val entry = mDataSource[i]
            // Inflated without a parent, so addView gives the chip default layout params, which
            // are wrap_content in both directions.
            val textView = inflate(context, R.layout.config_item_text_view, null) as TextView
            textView.text = entry.desc
            textView.setOnClickListener(this)
            if (i == mSelectIndex) {
                textView.setBackgroundResource(R.drawable.config_text_view_shape2)
                textView.setTextColor(textView.resources.getColor(R.color.ty_theme_color_m1_n1))
            } else {
                textView.setBackgroundResource(R.drawable.config_text_view_shape)
                textView.setTextColor(textView.resources.getColor(R.color.ty_theme_color_b6_n3))
            }
            addView(textView)
        }
    }

    private fun changeSelectedItem(newPosition: Int) {
        // Skips restyling when nothing was selected yet, or when the stored index is beyond the
        // current children after a smaller data set.
        if (mSelectIndex != -1 && mSelectIndex < childCount) {
            val oldChild = getChildAt(mSelectIndex) as TextView
            oldChild.setBackgroundResource(R.drawable.config_text_view_shape)
            oldChild.setTextColor(resources.getColor(R.color.ty_theme_color_b6_n3))
        }
        val newChild = getChildAt(newPosition) as TextView
        newChild.setBackgroundResource(R.drawable.config_text_view_shape2)
        newChild.setTextColor(resources.getColor(R.color.ty_theme_color_m1_n1))
    }

    override fun onClick(v: View) {
        val size = childCount
        for (i in 0 until size) {
            // Matches by identity; a view that is not a child leaves the selection and listener
            // untouched.
            if (getChildAt(i) == v) {
                changeSelectedItem(i)
                mSelectIndex = i
                mListener?.invoke(i)
                break
            }
        }
    }

    /**
     * Loops over mDataSource.size and assumes one child per entry, which initializeViews
     * guarantees.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val size = mDataSource.size
        var preX = 0
        var preY = PADDING_VER
        var maxHeight = 0
        for (i in 0 until size) {
            val child = getChildAt(i)
            maxHeight = Math.max(maxHeight, child.measuredHeight)
            // Wraps when the chip plus its gap would reach the right edge, e.g. width 500 with
            // 200-wide chips: the first goes at x 0 and preX becomes 250, the second gives
            // 250+200+50 = 500 >= 500 and starts a new row.
            if (preX + child.measuredWidth + PADDING_HOR >= measuredWidth) {
                preY += maxHeight + PADDING_VER
                preX = 0
                maxHeight = 0
            }
            child.layout(preX, preY, preX + child.measuredWidth, preY + child.measuredHeight)
            preX += child.measuredWidth + PADDING_HOR
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val fitWidth = MeasureSpec.getSize(widthMeasureSpec)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        var preX = 0
        var preY = PADDING_VER
        val size = childCount
        var maxHeight = 0
        for (i in 0 until size) {
            val child = getChildAt(i)
            maxHeight = Math.max(maxHeight, child.measuredHeight)
            // Same wrap test as onLayout but against the spec size, so both agree on the row
            // breaks.
            if (preX + child.measuredWidth + PADDING_HOR >= fitWidth) {
                preY += maxHeight + PADDING_VER
                preX = 0
                maxHeight = 0
            }
            preX += child.measuredWidth + PADDING_HOR
            // A wrap reset maxHeight to 0, so the chip that opens the new row seeds its height.
            if (maxHeight == 0) {
                maxHeight = child.measuredHeight
            }
        }
        // Adds the last row and a bottom gap, e.g. two rows of 100-high chips: 30, then 30+100+30
        // = 160, then 160+100+30 = 290.
        preY += maxHeight + PADDING_VER
        if (preY < minimumHeight) {
            setMeasuredDimension(fitWidth, minimumHeight)
        } else {
            setMeasuredDimension(fitWidth, preY)
        }
    }

    fun setDataSource(newDataSource: List<Entry>) {
        mDataSource.clear()
        mDataSource.addAll(newDataSource)
        initializeViews()
    }

    /**
     * Overload taking the tapped index, called only after the selection is updated; it is separate
     * from View.setOnClickListener.
     */
    fun setOnClickListener(listener: ((Int) -> Unit)?) {
        mListener = listener
    }

    companion object {
        private const val PADDING_HOR = 50
        private const val PADDING_VER = 30
    }
}
