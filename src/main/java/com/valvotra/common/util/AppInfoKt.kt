/*
 * Context extensions that read this app's own version code and version name from its package info.
 * Both catch NameNotFoundException, print the stack trace and return a default: 0 or an empty
 * string.
 */
package com.valvotra.common.util

import android.content.Context
import android.content.pm.PackageManager

fun Context.getVersionCode(): Int {
    var versionCode = 0
    try {
        val packageManager = packageManager
        val packInfo = packageManager.getPackageInfo(packageName, 0)
        versionCode = packInfo.versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return versionCode
}

fun Context.getVersionName(): String {
    var versionName = ""
    try {
        versionName = packageManager
                .getPackageInfo(
                        packageName, 0
                )
                .versionName
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return versionName
}
