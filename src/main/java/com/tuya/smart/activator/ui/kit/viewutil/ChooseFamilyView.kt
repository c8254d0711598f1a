/*
 * Shows each Entry's desc as an inflated TextView child and wraps the children left to right into
 * rows, keeping one selected index. setDataSource() rebuilds the children. onMeasure() repeats the
 * wrapping pass to get the height, and onLayout() places each child. A click restyles the tapped
 * child as selected, stores its index and passes that index to the callback.
 */
package com.tuya.smart.activator.ui.kit.viewutil

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tuya.smart.activator.ui.kit.R

/**
 * 功能说明：自定义的显示家庭列表的界面
 */
class ChooseFamilyView : ViewGroup, View.OnClickListener {
    // 数组数据源
    private val mDataSource = mutableListOf<Entry>()

    // 被选中的项位置
    private var mSelectIndex = -1

    // 条目点击监听器
    private var mListener: ((Int) -> Unit)? = null

    /**
     * These are raw pixels with no density scaling. PADDING_HOR follows each item in a row, and
     * PADDING_VER sits above the first row, between rows and below the last.
     */
    companion object {
        // 单个item的水平间距
        private const val PADDING_HOR = 50

        // 单个item的垂直间距
        private const val PADDING_VER = 30
    }

    constructor(context: Context?) : super(context) {
        initializeViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initializeViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initializeViews()
    }

    /**
     * 更改选中项,选中的和之前选中的背景颜色不同,用以区分
     * @param newPosition 选中的新位置索引
     */
    private fun changeSelectedItem(newPosition: Int) {
        // 取消上次的选中颜色
        if (mSelectIndex != -1 && mSelectIndex < childCount) {
            (getChildAt(mSelectIndex) as TextView)
                .setBackgroundResource(R.drawable.config_text_view_shape)
            (getChildAt(mSelectIndex) as TextView)
                .setTextColor(Color.parseColor("#A2A3AA"))
        }
        // 选中新的颜色效果
        (getChildAt(newPosition) as TextView)
            .setBackgroundResource(R.drawable.config_text_view_shape2)
        (getChildAt(newPosition) as TextView)
            .setTextColor(Color.parseColor("#FFFFFF"))

    }

    /**
     * Creates one child per entry in data order, so child index equals entry index, which
     * onLayout() and onClick() rely on. mSelectIndex is not reset, so after a data change the
     * entry at the old index is drawn as selected.
     */
    private fun initializeViews() {
        // 清空以前的数据缓存
        removeAllViews()
        for (i in mDataSource.indices) {
            val entry = mDataSource[i]
            val textView = View.inflate(
                context, R.layout.config_text_view_item,
                null
            ) as TextView
            textView.text = entry.desc
            textView.setOnClickListener(this)
            // 选中项样式
            if (i == mSelectIndex) {
                textView.setBackgroundResource(R.drawable.config_text_view_shape2)
                textView.setTextColor(Color.parseColor("#FFFFFF"))
            } else {
                textView.setBackgroundResource(R.drawable.config_text_view_shape)
                textView.setTextColor(Color.parseColor("#A2A3AA"))
            }
            addView(textView)
        }
    }

    override fun onClick(v: View) {
        val childCount = childCount
        // 匹配到了点击的view视图
        for (i in 0 until childCount) {
            if (getChildAt(i) == v) {
                // changeSelectedItem() must run before mSelectIndex is updated, because it reads
                // the old index to restore that child's unselected style.
                changeSelectedItem(i)
                mSelectIndex = i

                mListener?.let { function ->
                    function(i)
                }
                break
            }
        }

    }

    /**
     * Loops over the data size and reads getChildAt(i), relying on initializeViews() having made
     * one child per entry.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val size = mDataSource.size
        var left = 0
        var top = PADDING_VER
        var lastItemHeight = 0
        for (i in 0 until size) {
            val itemView = getChildAt(i)
            // 获取item的高度和宽度
            val itemHeight = itemView.measuredHeight
            val itemWidth = itemView.measuredWidth
            lastItemHeight = Math.max(lastItemHeight, itemHeight)
            // 换行判断
            if (left + itemWidth + PADDING_HOR >= measuredWidth) {
                // An item wraps when its width plus PADDING_HOR reaches the view's width. With
                // width 600 and items 200 wide, the first item sits at 0 and the second at 250
                // (500 < 600), while the third wraps because 750 >= 600.
                val allH = lastItemHeight + PADDING_VER
                top += allH
                lastItemHeight = 0
                left = 0
            }
            itemView.layout(left, top, left+itemView.measuredWidth,
                top+itemView.measuredHeight)
            left += itemWidth + PADDING_HOR
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val childCount = childCount
        var left = 0
        var top = PADDING_VER
        var lastItemHeight = 0

        for (i in 0 until childCount) {
            val itemView = getChildAt(i)

            // 获取item的高度和宽度
            val itemHeight = itemView.measuredHeight
            val itemWidth = itemView.measuredWidth
            lastItemHeight = Math.max(lastItemHeight, itemHeight)

            // 换行判断
            if (left + itemWidth + PADDING_HOR >= width) {
                val allH = lastItemHeight + PADDING_VER
                top += allH
                lastItemHeight = 0
                left = 0
            }
            left += itemWidth + PADDING_HOR

            if (lastItemHeight == 0) {
                // 换行后用当前子控件的高度作为新一行的行高
                lastItemHeight = itemView.measuredHeight
            }
        }
        // Height is the last row's top plus its height plus a bottom PADDING_VER, so one row 80
        // high gives 30 + 80 + 30 = 140. That value is raised to minimumHeight if smaller, and
        // width is always the spec's size, whatever its mode.
        val heightTemp = top + (lastItemHeight + PADDING_VER)
        if (heightTemp < minimumHeight) {
            setMeasuredDimension(width, minimumHeight)
        } else {
            setMeasuredDimension(width, heightTemp)
        }
    }

    /**
     * Copies the entries, so later changes to the caller's list don't reach the view until this is
     * called again.
     */
    fun setDataSource(newDataSource: List<Entry>) {
        mDataSource.clear()
        mDataSource.addAll(newDataSource)
        initializeViews()
    }

    /**
     * Stores the callback that onClick() invokes with the tapped child's index; passing null
     * removes it.
     */
    fun setOnClickListener(listener: ((Int) -> Unit)?) {
        mListener = listener
    }

    data class Entry(val desc: String, val isSelected: Boolean)
}
