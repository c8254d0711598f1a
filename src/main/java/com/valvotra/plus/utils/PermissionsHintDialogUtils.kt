package com.valvotra.plus.utils

import android.app.Activity

/** The permission hint dialog (PermissionDialog) under the name and texts the screens use. */
object PermissionsHintDialogUtils {
    const val SCAN_PERMISSION = "需要获得相机和存储权限，以正常使用扫一扫、拍照等功能；设置路径：设置→应用→示例应用→权限→相机/存储"

    const val STORAGE_PERMISSION = "我们需要获取存储空间，储存相关信息；否则，您将无法正常使用智能会议桌，设置路径：设置→应用→示例应用→权限→读写手机储存"

    /**
     * The message is passed on unchanged. The two constants above are the texts the screens pass.
     */
    @JvmStatic
    fun showPermissionsDialog(activity: Activity, message: String) =
        PermissionDialog.showPermissionDialog(activity, message)
}
