/*
 * A pager title that adds scaling to the parent's colour transition, growing and shrinking
 * linearly with the scroll fraction between minScale and full size.
 */
package com.valvotra.plus.view

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class ScalePagerTitleView(context: Context) : ColorTransitionPagerTitleView(context) {
    var minScale = 0.8f


    override fun onEnter(
        index: Int,
        totalCount: Int,
        enterPercent: Float,
        leftToRight: Boolean
    ) { // 随进度从最小比例放大到原始大小
        super.onEnter(index, totalCount, enterPercent, leftToRight)
        // With minScale 0.8, enterPercent 0.5 gives 0.9 and enterPercent 1 gives full size.
        scaleX = minScale + (1.0f - minScale) * enterPercent
        scaleY = minScale + (1.0f - minScale) * enterPercent
    }

    override fun onLeave(
        index: Int,
        totalCount: Int,
        leavePercent: Float,
        leftToRight: Boolean
    ) { // 随进度从原始大小缩小到最小比例
        super.onLeave(index, totalCount, leavePercent, leftToRight)
        // The reverse of onEnter: leavePercent 0.5 gives 0.9 and leavePercent 1 gives minScale.
        scaleX = 1.0f + (minScale - 1.0f) * leavePercent
        scaleY = 1.0f + (minScale - 1.0f) * leavePercent
    }
}
