/*
 * Binds a MagicIndicator to a ViewPager2, either as a row of dots or as scaling text titles over a
 * line indicator. Each binding builds a navigator, sets it on the indicator and registers a
 * page-change callback that passes every scroll, state and selection event on to the indicator, so
 * both move together. Clicks on a dot or title set the pager's current item, and the title binding
 * also reports indices to a caller's action.
 */
package com.valvotra.plus.ext

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.viewpager2.widget.ViewPager2
import com.valvotra.plus.view.CircleNavigator
import com.valvotra.plus.view.ScalePagerTitleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * @desc : View相关类的dsl
 */

/**
 * 绑定圆点Indicator和Viewpager
 */
fun MagicIndicator.bindCircleIndicator(context: Context, viewPager: ViewPager2) {
    val circleNavigator = CircleNavigator(context)
    // The pager's adapter must already be set; the dot count is read once here, so later changes
    // to the item count do not change the dots.
    circleNavigator.setCircleCount(viewPager.adapter!!.itemCount)
    circleNavigator.setNormalCircleColor(Color.parseColor("#59D8D8D8"))
    circleNavigator.setSelectedCircleColor(Color.parseColor("#83ACFD"))
    circleNavigator.setCircleClickListener {
        viewPager.setCurrentItem(it)
    }
    navigator = circleNavigator
    // 只有一页时隐藏指示器
    when (viewPager.adapter!!.itemCount) {
        1 -> {
            // INVISIBLE keeps the indicator's layout space, and a count of zero falls to the else
            // branch and stays visible.
            visibility = View.INVISIBLE
        }
        else -> {
            visibility = View.VISIBLE
        }
    }
    // Each call registers another callback, so binding the same pager twice forwards every event
    // twice.
    viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            this@bindCircleIndicator.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            this@bindCircleIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            this@bindCircleIndicator.onPageSelected(position)
        }
    })
}

fun MagicIndicator.bindViewPager2(
    context: Context,
    viewPager: ViewPager2,
    mStringList: List<String> = ArrayList(),
    action: (Int) -> Unit = {}
) {
    val commonNavigator = CommonNavigator(context)
    commonNavigator.adapter = object : CommonNavigatorAdapter() {
        // The title count comes from the list alone, so the empty default list shows no titles
        // even when the pager has pages.
        override fun getCount(): Int = mStringList.size

        override fun getIndicator(context: Context) = LinePagerIndicator(context).apply {
            mode = 1
            // Sizes are given in dp and converted to pixels for the current display.
            lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
            xOffset = UIUtil.dip2px(context, 5.0).toFloat()
            roundRadius = UIUtil.dip2px(context, 1.0).toFloat()
            startInterpolator = AccelerateInterpolator()
            endInterpolator = DecelerateInterpolator(2.0f)
            setColors(Color.parseColor("#D8D8D8"))
        }

        override fun getTitleView(context: Context, index: Int) = ScalePagerTitleView(context).apply {
            text = mStringList[index]
            textSize = 20.0f
            normalColor = Color.parseColor("#AAAAAA")
            selectedColor = Color.WHITE
            // Setting the current item to a different page also fires onPageSelected below, so one
            // click on another title can run action twice with the same index.
            setOnClickListener {
                viewPager.currentItem = index
                action.invoke(index)
            }
        }
    }
    navigator = commonNavigator
    viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            this@bindViewPager2.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            this@bindViewPager2.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            this@bindViewPager2.onPageSelected(position)
            // Runs on every selection, whether it came from a swipe or a title click.
            action.invoke(position)
        }
    })
}

/** The same binding of a title indicator to a ViewPager2, under the name SmartFragment uses. */
fun MagicIndicator.bindTitleIndicator(context: Context, viewPager: ViewPager2, titles: List<String>) =
    bindViewPager2(context, viewPager, titles)
