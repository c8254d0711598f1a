/*
 * Contract for starting Alexa or Google account linking from an Activity, each ending in a Boolean
 * result or an error on the callback.
 */
package com.tuya.smart.bind.api

import android.app.Activity

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback

interface ITuyaSocialLoginBindManager {
    fun alexaBind(mActivity: Activity, homeId: String, callback: ITuyaResultCallback<Boolean>)
    fun googleBind(mActivity: Activity, homeId: String, callback: ITuyaResultCallback<Boolean>)
}
