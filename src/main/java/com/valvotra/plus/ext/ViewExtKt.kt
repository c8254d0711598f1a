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
import net.lucode.hackware.magicindicator.e.c.a

/**
 * @desc : View相关类的dsl
 */

/**
 * 绑定圆点Indicator和Viewpager
 */
fun MagicIndicator.bindCircleIndicator(context: Context, viewPager: ViewPager2) {
    val circleNavigator = CircleNavigator(context)
    // The circle count is read once from the adapter; the adapter must be set before this call,
    // and later changes to the item count are not reflected.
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
            visibility = View.INVISIBLE
        }
        else -> {
            visibility = View.VISIBLE
        }
    }
    // Each ViewPager2 callback is forwarded to the indicator so the circles follow dragging and
    // selection, not only clicks.
    viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            this@bindCircleIndicator.a(state)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            this@bindCircleIndicator.b(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            this@bindCircleIndicator.c(position)
        }
    })
}

fun MagicIndicator.bindViewPager2(
    context: Context,
    viewPager: ViewPager2,
    mStringList: List<String> = ArrayList(),
    action: (Int) -> Unit = {}
) {
    val commonNavigator = a(context)
    // The title count comes from mStringList, not the ViewPager2 adapter; with the default empty
    // list no titles are shown.
    commonNavigator.adapter = object : net.lucode.hackware.magicindicator.e.c.b.a() {
        override fun a(): Int = mStringList.size

        override fun b(context: Context) = net.lucode.hackware.magicindicator.e.c.c.a(context).apply {
            mode = 1
            lineHeight = net.lucode.hackware.magicindicator.e.b_2.a(context, 2.0)
            xOffset = net.lucode.hackware.magicindicator.e.b_2.a(context, 5.0)
            roundRadius = net.lucode.hackware.magicindicator.e.b_2.a(context, 1.0)
            startInterpolator = AccelerateInterpolator()
            endInterpolator = DecelerateInterpolator(2.0f)
            setColors(Color.parseColor("#D8D8D8"))
        }

        override fun c(context: Context, index: Int) = ScalePagerTitleView(context).apply {
            text = mStringList[index]
            textSize = 20.0f
            normalColor = Color.parseColor("#AAAAAA")
            selectedColor = Color.WHITE
            // A click sets the page and calls action, and the resulting onPageSelected calls
            // action again, so action can run twice for one tap.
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
            this@bindViewPager2.a(state)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            this@bindViewPager2.b(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            this@bindViewPager2.c(position)
            // action also runs for swipes, so callers see every page change, not only title
            // clicks.
            action.invoke(position)
        }
    })
}
