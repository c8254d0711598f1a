/*
 * Determines which notification sources the device supports and handles notification-listener
 * access. getLocalSupportAppList builds a list of AppPackage types from the telephony feature and
 * the installed packages, always ending with Order. isNotificationGranted parses the secure
 * setting that lists enabled listeners. openNotificationSettingPage tries the standard settings
 * action first, then a direct settings component.
 */
package com.tuya.smart.rnplugin.tyrctblemanager.message

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.text.TextUtils

object NotifyUtils {
    @JvmStatic
    fun getLocalSupportAppList(context: Context): List<Int> {
        val resultList = ArrayList<Int>()
        try {
            // PHONE is added only when the device reports telephony.
            if (context.packageManager?.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) == true) {
                resultList.add(AppPackage.PHONE.type)
            }
            val list = context.packageManager?.getInstalledPackages(0)
            // A null package list returns an empty list, dropping a PHONE entry already added.
            if (list == null) return listOf()
            // A null package name becomes "", which the loop below matches to NONE, PHONE and MMS.
            val packageList = list.map { it.packageName ?: "" }.toList()
            // MMS is added at most once, on the first known messaging package found.
            for (pk in getMMSPackage()) {
                if (packageList.contains(pk)) {
                    resultList.add(AppPackage.MMS.type)
                    break
                }
            }
            // QQ and QQ_TIM share type 3, so with both installed, 3 appears twice; duplicates are
            // not removed.
            for (value in AppPackage.values()) {
                if (packageList.contains(value.packageName)) {
                    resultList.add(value.type)
                }
            }
            // Order is always appended; for example, a device with telephony and only WhatsApp
            // gives [1, 8, 15].
            resultList.add(AppPackage.Order.type)
            return resultList
        } catch (e: PackageManager.NameNotFoundException) {
            return resultList
        }
    }

    private fun getMMSPackage(): ArrayList<String> = arrayListOf(
        "com.android.mms",
        "com.oneplus.mms",
        "com.samsung.android.messaging",
        "com.android.mms.service"
    )

    private const val ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners"

    @JvmStatic
    fun isNotificationGranted(context: Context): Boolean {
        val listenerEnabled = false
        val pkgName = context.packageName
        // The setting holds colon-separated flattened component names and may be null or empty.
        val flat = Settings.Secure.getString(
            context.contentResolver,
            ENABLED_NOTIFICATION_LISTENERS
        )
        if (!TextUtils.isEmpty(flat)) {
            val names = flat.split(":".toRegex()).toTypedArray()

            for (name in names) {
                val cn = ComponentName.unflattenFromString(name)
                if (cn != null) {
                    // Access is granted when any enabled listener belongs to this app's package,
                    // e.g. "<this package>/.Svc:other/.X".
                    if (TextUtils.equals(pkgName, cn.packageName)) {
                        return true
                    }
                }
            }
        }
        // listenerEnabled is always false at this point.
        return listenerEnabled
    }

    @JvmStatic
    fun openNotificationSettingPage(context: Activity, requestCode: Int): Boolean {
        try {
            // The first attempt uses the standard listener-settings action, with the result
            // returned under requestCode.
            val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
            context.startActivityForResult(intent, requestCode)
            return true
        } catch (e: Exception) {
            // fall back to the settings activity component directly
        }
        // The fallback targets the settings app's notification access activity directly, with a
        // fragment hint extra.
        try {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = ComponentName(
                "com.android.settings",
                "com.android.settings.Settings\$NotificationAccessSettingsActivity"
            )
            intent.putExtra(":settings:show_fragment", "NotificationAccessSettings")
            context.startActivityForResult(intent, requestCode)
            return true
        } catch (e1: Exception) {
            // give up completely
        }
        // Reached only when both launch attempts threw.
        return false
    }

}
