/*
 * Reads the app's package name from the PackageManager; any exception is printed and null is
 * returned.
 */
package com.tuya.smart.activator.ui.kit.utils

import android.content.Context

fun getPackageName(context: Context): String? {
    try {
        val pm = context.packageManager
        val info = pm.getPackageInfo(context.packageName, 0)
        return info.packageName
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}
