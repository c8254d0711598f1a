/*
 * Exposes the security API by forwarding each call to a single SecurityPresenter built during
 * construction. That presenter is wired to a ViewDecorator wrapping the fragment and to a use-case
 * handler on a thread-pool scheduler. The home and scene fragment logic objects it hands out all
 * share this one presenter, so their checks drive the same decorated view. Registering or
 * unregistering a visibility listener does nothing here.
 */
package com.tuya.smart.homepage.security

import android.content.Context

import androidx.fragment.app.Fragment

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.arch.clean.UseCaseHandler
import com.tuya.smart.arch.clean.UseCaseThreadPoolScheduler
import com.tuya.smart.homearmed.protection.api.listener.OnAlarmStatusListener
import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener
import com.tuya.smart.homepage.security.api.SecurityApi
import com.tuya.smart.homepage.security.api.SecurityContract
import com.tuya.smart.homepage.security.api.VisibilityListener

/**
 * provide security api.
 *
 * view decorator pattern
 */

internal class SecurityPlugin(context: Context, fragment: Fragment?) : SecurityApi {

    companion object {
        private val TAG = SecurityPlugin::class.java.simpleName
    }

    /**
     * Assigned once in init, so after construction the safe calls and the !! below find it set.
     */
    private var mPresenter: SecurityContract.Presenter? = null

    init {
        L.d(TAG, "Construct SecurityPlugin.")

        // The decorator gets null when the fragment does not implement the View contract.
        val viewDecorator = ViewDecorator(context, fragment as? SecurityContract.View<*>)
        val useCaseHandler = UseCaseHandler.get(UseCaseThreadPoolScheduler())
        // The presenter's constructor calls setPresenter on the decorator, linking the two.
        mPresenter = SecurityPresenter(useCaseHandler, viewDecorator)
    }

    override fun checkHomeSecurityAlarm(homeId: Long, listener: OnAlarmStatusListener?) {
        L.v(TAG, "checkHomeSecurityAlarm.")
        mPresenter?.checkHomeSecurityAlarm(homeId, listener)
    }

    override fun checkHomeSecurityEntrance(homeId: Long, listener: OnResultCallbackListener?) {
        L.v(TAG, "checkHomeSecurityEntrance.")
        mPresenter?.checkHomeSecurityEntrance(homeId, listener)
    }

    override fun gotoHomeSecurity(context: Context) {
        L.v(TAG, "gotoHomeSecurity.")
        mPresenter?.gotoHomeSecurity(context)
    }

    override fun gotoHomeSecuritySos(context: Context) {
        L.v(TAG, "gotoHomeSecuritySos.")
        mPresenter?.gotoHomeSecuritySos(context)
    }

    override fun isHomeSecurityAlarmMessage(homeId: Long, data: Map<String, *>): Boolean {
        L.v(TAG, "isHomeSecurityAlarmMessage.")
        // Reports false if there is no presenter.
        return mPresenter?.isHomeSecurityAlarmMessage(homeId, data) ?: false
    }

    /**
     * The listener is neither stored nor called.
     */
    override fun registerSecurityIconVisibilityListener(listener: VisibilityListener) {
        L.v(TAG, "registerSecurityIconVisibilityListener. no-op")
    }

    override fun unregisterSecurityIconVisibilityListener(listener: VisibilityListener) {
        L.v(TAG, "unregisterSecurityIconVisibilityListener. no-op")
    }

    override fun provideHomeSecurityLogic(fragment: Fragment?): SecurityHomeFragmentLogic {
        // Each call builds a new logic object bound to the shared presenter.
        return SecurityHomeFragmentLogic(fragment, mPresenter!!)
    }

    override fun provideSceneSecurityLogic(fragment: Fragment?): SecuritySceneFragmentLogic {
        return SecuritySceneFragmentLogic(fragment, mPresenter!!)
    }
}
