/*
 * Checks, requests and explains the call-related runtime permissions, and ends calls, all through
 * one shared instance that implements both IPhone and ICallSchemeReject. On Android 9 (API 28) and
 * above, both READ_CALL_LOG and ANSWER_PHONE_CALLS take part in permission checks and requests.
 * Below that, only READ_CALL_LOG does. Ending a call is passed to a CallSchemeRejectV28, so
 * callers would normally confirm isGranted, or ask through requestPermissions, before calling
 * rejectCall.
 */
package com.tuya.smart.rnplugin.tyrctblemanager.message.phone

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.rnplugin.tyrctblemanager.message.phone.scheme.CallSchemeRejectV28

/**
 * desc   : Phone's Handling
 */
class PhoneHelper private constructor() : ICallSchemeReject, IPhone {

    /**
     * Built on the first rejectCall and then reused for every later call.
     */
    private val iCallSchemeReject: ICallSchemeReject by lazy {
        CallSchemeRejectV28()
    }

    companion object {
        /**
         * Created eagerly with the companion, and the constructor is private, so get() always
         * returns this one instance.
         */
        private val util = PhoneHelper()

        fun get(): PhoneHelper {
            return util
        }
    }


    /**
     * The Phone's permissions are all granted.
     */
    override fun isGranted(context: Context): Boolean {
        // Below API 28 this permission does not exist, so it counts as granted; on API 26, for
        // example, only READ_CALL_LOG decides the result.
        val answerCall =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ANSWER_PHONE_CALLS
                ) == PackageManager.PERMISSION_GRANTED
            else
                true
        val readPhoneCall =
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_CALL_LOG
            ) == PackageManager.PERMISSION_GRANTED
        return answerCall && readPhoneCall
    }

    /**
     * Jump to Permission Settings Page
     */
    override fun openAppSettingPage(context: Activity) {
        try {
            val packageManager = context.packageManager
            // A null PackageManager or null package info ends the method without opening anything;
            // other failures, such as no activity handling the intent, land in the catch below.
            val info = packageManager?.getPackageInfo(context.packageName, 0) ?: return
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", info.packageName, null)
            intent.data = uri
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Judge the permissions to reject the phone.
     */
    override fun rejectCall(context: Context): Boolean {
        L.d("PhoneHelper","rejectCall")
        return iCallSchemeReject.rejectCall(context)
    }

    /**
     * Request phone permissions.
     */
    override fun requestPermissions(activity: Activity, requestCode: Int) {
        // Requests the same set of permissions that isGranted checks on each API level, so
        // granting all of them makes isGranted true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(
                    Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.ANSWER_PHONE_CALLS
                ),
                requestCode
            )
        } else {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.READ_CALL_LOG),
                requestCode
            )
        }
    }

    /**
     * Checks only READ_CALL_LOG, not ANSWER_PHONE_CALLS, even on API 28 and above.
     */
    override fun shouldReadCallShowRequestPermissionRationale(activity: Activity): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            Manifest.permission.READ_CALL_LOG
        )
    }
}
