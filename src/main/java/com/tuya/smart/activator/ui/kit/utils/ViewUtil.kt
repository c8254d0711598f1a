/*
 * Dims a ViewGroup through its overlay, converts dp to pixels, and reads screen size from default
 * display metrics, all using the SDK's application context.
 */
package com.tuya.smart.activator.ui.kit.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.ViewGroup
import android.view.WindowManager

import com.tuya.smart.sdk.TuyaSdk

fun applyDim(parent: ViewGroup, dimAmount: Float) {
    val dim = ColorDrawable(Color.BLACK)
    // The bounds use the parent's size at call time, so the dim does not follow later resizes and
    // is empty before layout.
    dim.setBounds(0, 0, parent.width, parent.height)
    // A dimAmount from 0 to 1 maps to alpha 0 to 255, e.g. 0.5 gives 127.
    dim.alpha = (255 * dimAmount).toInt()
    parent.overlay.add(dim)
}
//清除黑暗
fun clearDim(parent: ViewGroup) {
    // Removes every overlay drawable, including ones that applyDim did not add.
    parent.overlay.clear()
}
//按比例转为尺寸。。
fun dp2Int(dp:Float):Int{
    val resources = TuyaSdk.getApplication().resources
    // The result is truncated rather than rounded, e.g. 1.5 pixels becomes 1.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()
}

fun getScreenHeight(): Int {
    val windowManager = TuyaSdk.getApplication().applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val dm = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(dm)
    return dm.heightPixels
}

fun getScreenWidth(): Int {
    val windowManager = TuyaSdk.getApplication().applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val dm = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(dm)
    return dm.widthPixels
}
