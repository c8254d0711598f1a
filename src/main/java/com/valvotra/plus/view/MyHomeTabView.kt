/*
 * Builds a two-tab bar from an inflated layout whose top-level children are RelativeLayouts, each
 * holding an SVGA animation and a title. onFinishInflate gathers those views into parallel lists
 * by child order and routes clicks to selectTab. selectTab clears the old tab, replays the new
 * tab's animation from the start, holds it on the last frame, then notifies the listener.
 * selectedPosition is -1 until the first selectTab call.
 */
package com.valvotra.plus.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.valvotra.plus.R
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView

class MyHomeTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnTabSelectedListener {
        fun onTabSelected(position: Int)
        fun onTabReselected(position: Int)
        fun onTabUnselected(position: Int)
    }

    /**
     * Read by top-level child index in onFinishInflate, so each tab child needs an entry here.
     */
    private val tabResIds = arrayOf(R.string.wancheng_item, R.string.zhuangtai)
    private val svgaViews = mutableListOf<SVGAImageView>()
    private val titleViews = mutableListOf<TextView>()
    private var listener: OnTabSelectedListener? = null
    var selectedPosition = -1
        private set

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_tab_ziroom, this, true)
    }

    fun setOnTabSelectedListener(listener: OnTabSelectedListener) {
        this.listener = listener
    }

    fun selectTab(position: Int, invokeListener: Boolean = true) {
        // Selecting the tab that is already selected does nothing: no replay and no listener call.
        if (position == selectedPosition) return

        // 取消之前的选中状态
        if (selectedPosition >= 0 && selectedPosition != position) {
            titleViews[selectedPosition].isSelected = false
            // 停止上一个SVGA动画
            svgaViews[selectedPosition].stepToPercentage(0.0, false)
            svgaViews[selectedPosition].callback = null
            svgaViews[selectedPosition].stopAnimation()

            if (invokeListener) {
                listener?.onTabUnselected(selectedPosition)
            }
        }

        // 设置当前选中
        titleViews[position].isSelected = true
        // 显示并播放当前SVGA动画
        svgaViews[position].visibility = View.VISIBLE
        // The callback captures this position, so only this tab's animation is held at 100%.
        svgaViews[position].callback = object : SVGACallback {
            override fun onPause() {}

            // 动画结束后停在最后一帧
            override fun onFinished() {
                svgaViews[position].stepToPercentage(100.0, false)
            }

            override fun onRepeat() {}
            override fun onStep(frame: Int, percentage: Double) {}
        }
        // 从起始位置重新播放
        svgaViews[position].stopAnimation()
        svgaViews[position].stepToPercentage(0.0, true)

        if (selectedPosition == position) {
            if (invokeListener) {
                listener?.onTabReselected(selectedPosition)
            }
        } else {
            // Updated only after the views change, so onTabSelected sees the new position.
            selectedPosition = position
            if (invokeListener) {
                listener?.onTabSelected(position)
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in 0 until childCount) {
            // Every top-level child must be a RelativeLayout or the cast throws; list index
            // matches tab index only when each tab holds exactly one SVGAImageView and one
            // TextView.
            val tabView = getChildAt(i) as RelativeLayout
            tabView.let { layout ->
                for (j in 0 until layout.childCount) {
                    val child = layout.getChildAt(j)
                    when (child) {
                        is SVGAImageView -> {
                            svgaViews.add(child)
                        }

                        is TextView -> {
                            child.setText(tabResIds[i])
                            titleViews.add(child)
                        }

                        else -> {}
                    }
                }
                layout.setOnClickListener {
                    handleTabClick(i, it)
                }
            }
        }
    }

    private fun handleTabClick(position: Int, view: View) {
        selectTab(position)
    }

    companion object
}
