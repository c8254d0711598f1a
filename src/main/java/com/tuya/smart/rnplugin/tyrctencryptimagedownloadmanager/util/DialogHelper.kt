/*
 * Shows a storage-permission tip over the current React activity and, when the user confirms,
 * opens this app's system settings page so the permission can be granted. showPermissionDialog
 * builds the message and passes openAppSetting as the click listener, and both return quietly when
 * no activity is attached.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.util

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.api.MicroContext
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.R
import com.tuya.smart.utils.CommonUtil
import com.tuya.smart.utils.DialogUtil

class DialogHelper(private val reactContext: ReactApplicationContext) {

    // The dialog reports the confirm button as 1
    private fun openAppSetting(which: Int) {
        if (which == 1) {
            // Starting the settings screen needs an activity, so if the React host has none the
            // click is dropped.
            val context = reactContext.currentActivity ?: return
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", context.packageName, null)
            context.startActivity(intent)
        }
    }

    fun showPermissionDialog() {
        val tipMessage = MicroContext.getApplication().resources.getString(R.string.pps_open_storage)
        val tip = CommonUtil.formatString(tipMessage, MicroContext.getLauncherApplicationAgent().appName)
        val context = reactContext.currentActivity ?: return
        DialogUtil.simpleSmartDialog(context, tip, DialogInterface.OnClickListener { _, which -> openAppSetting(which) })
    }
}
