/*
 * Kotlin extension helpers for the activator UI: dp/px conversion by display density, resource
 * lookups by id, Wi-Fi band range checks on integers, a debug-flag check, an AP name list, and
 * helpers that start or finish activities. The AP list merges the target category's hotspot names
 * with a pack-config value, whose default comes from an asset file or a theme attribute. Activity
 * helpers that need an Activity do nothing when the receiver is another kind of Context.
 */
package com.tuya.smart.activator.ui.kit.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.text.TextUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.tuya.smart.activator.ui.kit.R
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.tuya.smart.activator.ui.kit.utils.AssetsUtils
import com.tuya.smart.activator.ui.kit.utils.PermissionUtil
import com.tuya.smart.activator.ui.kit.utils.StringAssets
import com.tuya.smart.tuyapackconfig.PackConfig
import com.syteno.stencil.helper.ActivityTransitionUtils

/**
 * Multiplies by screen density and truncates toward zero, so 3.3f at density 2.75 gives 9.075,
 * then 9.
 */
fun Float.dp2px(ctx: Context): Int {
    return (ctx.resources.displayMetrics.density * this).toInt()
}

fun Int.px2dp(ctx: Context): Float {
    return this / ctx.resources.displayMetrics.density
}

fun Int.res2Color(ctx: Context): Int {
    return ContextCompat.getColor(ctx, this)
}

fun Context.hasPermission(permission: String) = PermissionUtil.checkSinglePermission(permission, this)

fun Int.dp2px(ctx: Context): Int {
    return (ctx.resources.displayMetrics.density * this).toInt()
}

fun Int.res2Bool(ctx: Context): Boolean {
    return ctx.resources.getBoolean(this)
}

fun Int.res2String(ctx: Context): String {
    return ctx.resources.getString(this)
}

inline fun <reified T : Any?> Any.safelyCast() = this as? T

val Context.screenWidth: Int get() {
    return resources.displayMetrics.widthPixels
}

/**
 * Inclusive range checks: 2412 passes this one, 2500 does not, and 5180 falls within 4901..5899
 * below.
 */
val Int.is24GHz: Boolean
    get() = this >= 2401 && this <= 2499

val Int.is5GHz: Boolean
    get() = this >= 4901 && this <= 5899

/**
 * 审查当前apk是否在调试模式
 */
val Context.isApkInDebug: Boolean
    get() {
        var debuggable = false
        try {
            // Infix and binds tighter than !=, so this tests whether the debuggable bit is set in
            // the flags; any exception leaves the result false.
            debuggable = 0 != ApplicationInfo.FLAG_DEBUGGABLE and applicationInfo.flags
        } catch (e: Exception) {

        }
        return debuggable
    }

/**
 * Builds the list of AP names to look for, each prefix followed by "-XXXX".
 *
 * Prefixes come from the hotspot name of the target category and from ap_mode_ssid in the pack config,
 * whose default is ap_mode_ssid in asset_resource.json or, if missing there, the theme's ap_default_ssid.
 * Falls back to "SmartLife-XXXX" when nothing else is found.
 */
val Context.suitableAPList: MutableList<String>
    get() {

        // Hotspot prefixes go in first, so they lead the list; for hotspot "A|B" and ssid "B|C"
        // the result is A-XXXX, B-XXXX, C-XXXX.
        var apList = mutableListOf<String>()
         ActivatorContext.getTargetActivatorCategory()?.let {
             it.display?.let{
                 var hotspotName: String? = it.getHotspotName()
                 if(!TextUtils.isEmpty(hotspotName)){
                     // Splits on a literal pipe; dropLastWhile removes only trailing empty pieces,
                     // so "A||" yields just A, while "A||B" keeps an empty middle piece that
                     // becomes "-XXXX".
                     val hotspotNamePrefix: Array<String> =
                         hotspotName!!.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                     for (prefix in hotspotNamePrefix) {
                         apList.add("$prefix-XXXX")
                     }
                 }
             }
         }

        var defaultApSSid: String? = null
        val stringAssets =
            AssetsUtils.getDataFromAssets<StringAssets>(this, "asset_resource.json")
        // The asset value takes priority over the theme attribute ap_default_ssid; the TypedArray
        // is recycled as soon as its single value is read.
        defaultApSSid = if (stringAssets.ap_mode_ssid != null) {
            stringAssets.ap_mode_ssid
        } else {
            //read default value from theme
            val typedArray = this.obtainStyledAttributes(intArrayOf(R.attr.ap_default_ssid))
            val defaultSsidTemp = typedArray.getString(0)
            typedArray.recycle()
            defaultSsidTemp
        }

        // value is blank, cannot find default AP from pack config, return default value
        val ssid = PackConfig.getString("ap_mode_ssid", defaultApSSid)
        // SmartLife-XXXX is added only when neither the hotspot names nor a configured SSID
        // produced any prefix.
        if (TextUtils.isEmpty(ssid)) {
            if(apList.isEmpty()){
                apList.add("SmartLife-XXXX")
            }
            return apList
        }
        val prefix: Array<String> = ssid!!.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (s in prefix) {
            // Skips prefixes already in the list, which also covers repeats within ssid itself;
            // hotspot entries are not checked against each other.
            if (!apList.contains("$s-XXXX")) {
                apList.add("$s-XXXX")
            }
        }
        return apList
    }

/**
 * Determine whether the GPS is on.
 *
 * @return Return true if the gps is on
 */
fun Context.isGpsOpen(): Boolean {
    return PermissionUtil.checkSystemGPSLocation(this)
}

fun <T> Context.startActivityNoArgs(clazz: Class<T>) {
    startActivity(Intent(this, clazz))
}

inline fun <reified T : Activity> Context.startActivity() {
    // A non-Activity context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is needed to launch
    // from it.
    val intent =
        if (this is Activity) Intent(this, T::class.java)
        else Intent(this, T::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
    startActivity(intent)
}

/**
 * 启动一个Activity并等待其返回结果
 */
inline fun <reified T : Activity> Context.startActivityForResult(requestCode: Int) {
    // Results are delivered only to an Activity, so any other context makes this a no-op.
    if (this is Activity) {
        startActivityForResult(Intent(this, T::class.java), requestCode)
    }
}

/**
 * requestCode defaults to -1 and direction to 0; non-Activity contexts are ignored.
 */
fun Context.startActivityForResultWithAnim(intent: Intent, requestCode: Int = -1, direction: Int = 0, finish: Boolean = false) {
    if (this is Activity) {
        ActivityTransitionUtils.startActivityForResultWithAnim(this, intent, requestCode, direction, finish)
    }
}

fun Context.startActivityWithAnim(intent: Intent, direction: Int = 0, finish: Boolean = false) {
    if (this is Activity) {
        ActivityTransitionUtils.startActivityWithAnim(this, intent, direction, finish)
    }
}

inline fun <reified T : Activity> Fragment.startActivityForResult(requestCode: Int) {
    startActivityForResult(Intent(context, T::class.java), requestCode)
}

/**
 * Does nothing unless the context is an Activity.
 */
fun Context.finishActivity() {
    if (this is Activity) this.finish()
}

fun TextView.setTextColorByResource(resId: Int) {
    setTextColor(resId.res2Color(context))
}
