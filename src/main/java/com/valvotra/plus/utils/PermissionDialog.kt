/*
 * Shows an alert that explains which permission is needed. Cancel dismisses it and, if isFinish is
 * set, also finishes the calling activity. The settings button opens this app's details page, and
 * falls back to the general application settings screen if that launch throws.
 */
package com.valvotra.plus.utils

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.provider.Settings.ACTION_APPLICATION_SETTINGS
import androidx.appcompat.app.AlertDialog
import com.valvotra.plus.R

object PermissionDialog {
    /*  提示App需要什么权限，以及跳到设置页面的弹窗
    *  isFinish：是否取消后关闭当前页面
    * */
    fun showPermissionDialog(activity: Activity, title: String, isFinish: Boolean = false) {
        val dialog = AlertDialog.Builder(activity)
            .setTitle("需要获取权限")
            .setMessage(title)
            .setNegativeButton("取消") { dialog, _ ->
                if (isFinish) {
                    // finish() runs before dismiss(), and only when the caller passed isFinish =
                    // true.
                    activity.finish()
                }
                dialog.dismiss()
            }
            .setPositiveButton("去设置") { _, _ ->
                try {
                    val intent: Intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // This builds a "package:<packageName>" Uri so the settings screen opens
                        // on this app.
                        data = Uri.fromParts("package", activity.packageName, null)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    activity.startActivity(intent)
                } catch (e: Exception) {   // 抛出异常就直接打开设置页面
                    val intent = Intent(ACTION_APPLICATION_SETTINGS).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }

                    activity.startActivity(intent)
                }
            }
            .create()
        dialog.show()
        // The two buttons are looked up on the shown dialog and each is given its own text
        // appearance style.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).apply { setTextAppearance(context, R.style.login_dialog_btns) }
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).apply { setTextAppearance(context, R.style.login_dialog_btnns) }
    }
}
