/*
 * Relays security checks and navigation to an AbsHomeSecurityService looked up through
 * MicroContext and turns the results into view changes. An entrance result shows or hides the
 * entrance on the view decorator and reports the matching View visibility to AbsSecurityService. A
 * successful alarm check that returns true opens the SOS screen on an available activity. Caller
 * listeners are notified before these side effects. If the home security service is not found, the
 * check and navigation calls do nothing and isHomeSecurityAlarmMessage returns false.
 */
package com.tuya.smart.homepage.security

import android.app.Activity
import android.content.Context
import android.view.View

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.arch.clean.UseCaseHandler
import com.tuya.smart.homearmed.protection.api.AbsHomeSecurityService
import com.tuya.smart.homearmed.protection.api.listener.OnAlarmStatusListener
import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener
import com.tuya.smart.homepage.security.api.AbsSecurityService
import com.tuya.smart.homepage.security.api.SecurityContract
import com.tuya.smart.utils.ActivityStackUtil

/**
 * Security (presenter)
 */
internal class SecurityPresenter(
    val useCaseHandler: UseCaseHandler,
    private val viewDecorator: SecurityContract.View<SecurityContract.Presenter>
) : SecurityContract.Presenter {

    companion object {
        private val TAG = SecurityPresenter::class.java.simpleName
    }

    /**
     * Null when no service is registered for the interface.
     */
    private var homeSecurityService: AbsHomeSecurityService? = null

    init {
        // Links the decorator back to this presenter before any call can reach it.
        viewDecorator.setPresenter(this)
        homeSecurityService = MicroContext.findServiceByInterface(AbsHomeSecurityService::class.java.name)
    }

    override fun checkHomeSecurityAlarm(homeId: Long, listener: OnAlarmStatusListener?) {
        L.v(TAG, "checkHomeSecurityAlarm")
        homeSecurityService?.checkHomeSecurityAlarm(homeId, object: OnAlarmStatusListener {

            override fun onError(errorCode: String?, errorMessage: String?) {
                L.e(TAG, String.format("onError, errorCode: %s, errorMsg: %s", errorCode, errorMessage))
                listener?.onError(errorCode, errorMessage)
            }

            override fun onSuccess(alarm: Boolean?) {
                L.d(TAG, String.format("onSuccess, alarm: %b", alarm))
                // The caller hears the result first, even when the alarm is null.
                listener?.onSuccess(alarm)
                // A null alarm stops here, with no navigation.
                alarm?.let { tempAlarm ->
                    val activity: Activity? = viewDecorator.activity() ?: ActivityStackUtil.getForeActivity()

                    // For example, with alarm true but both activities null, no SOS screen opens.
                    if (tempAlarm && null != activity) {
                        homeSecurityService?.gotoHomeSecuritySos(activity)
                    }
                }
            }
        })
    }

    override fun checkHomeSecurityEntrance(homeId: Long, listener: OnResultCallbackListener?) {
        L.v(TAG, "checkHomeSecurityEntrance")
        homeSecurityService?.checkHomeSecurityEntrance(homeId, object: OnResultCallbackListener {

            override fun onError(errorCode: String?, errorMessage: String?) {
                L.e(TAG, String.format("onError, errorCode: %s, errorMsg: %s", errorCode, errorMessage))
                listener?.onError(errorCode, errorMessage)
            }

            override fun onSuccess(entrance: Boolean) {
                L.d(TAG, String.format("onSuccess, entrance: %b", entrance))
                // For example, entrance false leads to requestHideSecurityEntrance, which hides
                // the entrance and reports View.GONE.
                listener?.onSuccess(entrance)
                if(entrance) {
                    requestShowSecurityEntrance()
                } else {
                    requestHideSecurityEntrance()
                }
            }
        })
    }

    override fun gotoHomeSecurity(context: Context) {
        L.v(TAG, "gotoHomeSecurity")
        homeSecurityService?.gotoHomeSecurity(context)
    }

    override fun gotoHomeSecuritySos(context: Context) {
        L.v(TAG, "gotoHomeSecuritySos")
        homeSecurityService?.gotoHomeSecuritySos(context)
    }

    override fun isHomeSecurityAlarmMessage(homeId: Long, data: Map<String, *>): Boolean {
        L.v(TAG, "isHomeSecurityAlarmMessage")
        // Returns false when the service is missing.
        return homeSecurityService?.isHomeSecurityAlarmMessage(homeId, data) ?: false
    }

    override fun requestHideSecurityEntrance() {
        // The decorator is updated before the app-wide AbsSecurityService is told the icon is
        // gone.
        viewDecorator.hideSecurityEntrance()
        (MicroContext.findServiceByInterface(AbsSecurityService::class.java.name) as AbsSecurityService).onSecurityIconVisibilityChange(View.GONE)
    }

    override fun requestShowSecurityEntrance() {
        // The decorator is updated before AbsSecurityService is told the icon is visible.
        viewDecorator.showSecurityEntrance()
        (MicroContext.findServiceByInterface(AbsSecurityService::class.java.name) as AbsSecurityService).onSecurityIconVisibilityChange(View.VISIBLE)
    }

    /**
     * Only logs; it does no setup.
     */
    override fun start() {
        L.v(TAG, "start")
    }

}
