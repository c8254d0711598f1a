/*
 * Logs an error when a route cannot be resolved, under the tag "router not implement", with the
 * target and its params joined as the message.
 */
package com.valvotra.plus.di

import android.util.Log
import com.tuya.smart.api.router.UrlBuilder
import com.tuya.smart.api.service.RouteEventListener

internal object RouterFailureListener : RouteEventListener {
    override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {
        Log.e(
            "router not implement",
            urlBuilder.target + urlBuilder.params.toString()
        )
    }
}
