package com.tuya.smart.rnplugin.tyrctblemanager.message.phone

import android.app.Activity
import android.content.Context

/**
 * desc   : Phone's power Interface
 */
interface IPhone {

    /**
     * The Phone's permissions are all granted.
     */
    fun isGranted(context: Context): Boolean


    /**
     * Jump to Permission Settings Page
     */
    fun openAppSettingPage(context: Activity)


    /**
     * Request phone permissions.
     */
    fun requestPermissions(activity: Activity, requestCode: Int)


    /**
     * Only READ_CALL_LOG is checked for rationale; ANSWER_PHONE_CALLS is not consulted even on API
     * 28 and above.
     */
    fun shouldReadCallShowRequestPermissionRationale(activity: Activity): Boolean

}
