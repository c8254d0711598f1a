/*
 * Returns true once either route reports that the call was ended, and false for a missing
 * permission, a null service or any exception, so callers learn only success or failure, not the
 * cause.
 */
package com.tuya.smart.rnplugin.tyrctblemanager.message.phone.scheme

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.tuya.smart.rnplugin.tyrctblemanager.message.phone.ICallSchemeReject

/**
 * Ends the current call via TelecomManager, falling back to reflection on ITelephony.
 */
class CallSchemeRejectV28 : ICallSchemeReject {
    /**
     * ANSWER_PHONE_CALLS is checked at run time below, which is why the lint warning is suppressed
     * here.
     */
    @SuppressLint("MissingPermission")
    override fun rejectCall(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val manager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ANSWER_PHONE_CALLS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // A missing permission on API 28 and above returns at once and skips the
                // reflective fallback as well.
                return false
            }
            // A false result falls through to the reflective route, which is the only route taken
            // below API 28.
            if (manager.endCall()) {
                return true
            }

        }
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val c = Class.forName(tm.javaClass.name)
            // getDeclaredMethod searches only the exact runtime class, not its superclasses, so a
            // method declared elsewhere throws and the result is false.
            val method4 = c.getDeclaredMethod("getITelephony")
            method4.isAccessible = true
            // 显然这是呼叫getITelephony方法
            val telephonyService = method4.invoke(tm)
            if (telephonyService != null) {
                val telephonyService_class = Class.forName(telephonyService.javaClass.name)
                val mtd_endCall = telephonyService_class.getDeclaredMethod("endCall")
                //再去反射调用它的endcall
                mtd_endCall.invoke(telephonyService)
                // True is returned once endCall has been invoked, whatever that call itself
                // returned.
                return true
            }
        } catch (e: Exception) {
            return false
        }
        return false
    }
}
