package com.tuya.smart.rnplugin.tyrctblemanager.message.phone

import android.content.Context

/**
 * One way of ending an incoming call; true when the call was ended.
 */
interface ICallSchemeReject {
    /**
     * False means this scheme could not end the call.
     */
    fun rejectCall(context: Context): Boolean
}
