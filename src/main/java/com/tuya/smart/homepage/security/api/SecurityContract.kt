/*
 * Pairs the presenter that checks and opens the home security entrance with the view that shows or
 * hides its icon. The view's type parameter is the presenter type it receives through
 * setPresenter. Check listeners are nullable; the scene tab, for example, checks the entrance with
 * no callback.
 */
package com.tuya.smart.homepage.security.api

import android.app.Activity
import android.content.Context
import com.tuya.smart.homearmed.protection.api.listener.OnAlarmStatusListener
import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener

interface SecurityContract {

    interface Presenter {
        fun checkHomeSecurityAlarm(homeId: Long, listener: OnAlarmStatusListener?)
        fun checkHomeSecurityEntrance(homeId: Long, listener: OnResultCallbackListener?)
        fun gotoHomeSecurity(context: Context)
        fun gotoHomeSecuritySos(context: Context)
        fun isHomeSecurityAlarmMessage(homeId: Long, data: Map<String, *>): Boolean
        fun requestShowSecurityEntrance()
        fun requestHideSecurityEntrance()
        /**
         * The scene tab's logic calls this when its fragment is created, before any tab-enter
         * check.
         */
        fun start()
    }

    /** Implemented by the home (or scene) fragment that shows the security icon. */
    interface View<P> {
        fun setPresenter(presenter: P)
        /**
         * ViewDecorator answers true here when no fragment view is present.
         */
        fun doesHomeTabSelected(): Boolean
        fun activity(): Activity?
        fun showSecurityEntrance()
        fun hideSecurityEntrance()
    }
}
