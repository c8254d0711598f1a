/*
 * Declares what the home page needs from the security feature: alarm and entrance checks for a
 * home id, opening the security and SOS pages, telling alarm messages apart, registering icon
 * visibility listeners, and the per-fragment logic objects for the home and scene tabs.
 */
package com.tuya.smart.homepage.security.api

import android.content.Context
import androidx.fragment.app.Fragment
import com.tuya.smart.homearmed.protection.api.listener.OnAlarmStatusListener
import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener

/** The home security entrance as the home page uses it (see SecurityPlugin). */
interface SecurityApi {
    fun checkHomeSecurityAlarm(homeId: Long, listener: OnAlarmStatusListener?)
    fun checkHomeSecurityEntrance(homeId: Long, listener: OnResultCallbackListener?)
    fun gotoHomeSecurity(context: Context)
    fun gotoHomeSecuritySos(context: Context)
    /**
     * The data map is a pushed message's content, judged against the given home id.
     */
    fun isHomeSecurityAlarmMessage(homeId: Long, data: Map<String, *>): Boolean
    fun registerSecurityIconVisibilityListener(listener: VisibilityListener)
    fun unregisterSecurityIconVisibilityListener(listener: VisibilityListener)
    fun provideHomeSecurityLogic(fragment: Fragment?): AbsHomeSecurityLogic
    /**
     * The fragment is nullable. The scene logic, for one, keeps a view only when the fragment
     * implements SecurityContract.View.
     */
    fun provideSceneSecurityLogic(fragment: Fragment?): AbsHomeSecurityLogic
}
