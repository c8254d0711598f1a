/*
 * Reads the status bar height and styles the status bar. setStatusBarColor2 draws content under
 * the bar and colors it, then setLightStatusBar switches the bar's icons to dark on API 23 and up.
 */
package com.valvotra.common.util2

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt

/**
 * 获取状态栏高度
 */
fun <T : Context> T.statusBarHeight(): Int {
    var statusHeight = 0
    val identifier = this.resources.getIdentifier("status_bar_height", "dimen", "android")
    // If there is no such dimension, the height stays 0.
    if (identifier > 0) {
        statusHeight = this.resources.getDimensionPixelSize(identifier)
    }
    return statusHeight
}

/**
 * 设置状态栏颜色，沉浸式状态栏
 */
fun <T : Activity> T.setStatusBarColor2(@ColorInt color: Int) {
    window.run {
        clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // This assignment replaces every earlier visibility flag, which is why
            // setLightStatusBar adds the light-bar flag afterwards.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = color

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat through Lollipop the bar is only made translucent; the color argument is
            // not applied.
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }
    //6.0及以上修改状态栏文字颜色
    setLightStatusBar(true)
}

/**
 * 修改状态栏字体颜色
 *
 * @param dark true-黑色，状态栏变亮色  false-白色，状态栏变深色
 */
fun <T : Activity> T.setLightStatusBar(dark: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        window.decorView.run {
            systemUiVisibility = if (dark) {
                systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                // Clearing removes only the light-bar bit and keeps the other flags.
                systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }
}
