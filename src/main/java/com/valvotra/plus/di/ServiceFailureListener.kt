/*
 * Logs the name of any requested service that has no implementation, under the tag "service not
 * implement".
 */
package com.valvotra.plus.di

import android.util.Log
import com.tuya.smart.api.service.ServiceEventListener

internal object ServiceFailureListener : ServiceEventListener {
    override fun onFaild(serviceName: String) {
        Log.e("service not implement", serviceName)
    }
}
