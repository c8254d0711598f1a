/*
 * Ties the security entrance to the scene tab's fragment. It starts the presenter when the
 * fragment is created and checks the entrance for the current home each time the tab is entered.
 * On destroy it removes itself from the trigger service's lifecycle and tab listener lists. Both
 * services are looked up once at construction and may be absent, in which case the steps that need
 * them are skipped.
 */
package com.tuya.smart.homepage.security

import android.app.Activity
import androidx.fragment.app.Fragment
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.homepage.security.api.AbsHomeSecurityLogic
import com.tuya.smart.homepage.security.api.SecurityContract
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService

/**
 * The security entrance on the scene tab: checks the entrance of the current home when the tab
 * is entered, and unregisters itself with the fragment.
 */
internal class SecuritySceneFragmentLogic(
    fragment: Fragment?, private val presenter: SecurityContract.Presenter
) : AbsHomeSecurityLogic() {

    companion object {
        private val TAG = SecuritySceneFragmentLogic::class.java.simpleName
    }

    private val familyService: AbsFamilyService? =
        MicroContext.findServiceByInterface(AbsFamilyService::class.java.name)
    private val homepageTriggerService: AbsHomepageTriggerService? =
        MicroContext.findServiceByInterface(AbsHomepageTriggerService::class.java.name)
    /**
     * A null fragment, or one that does not implement the view contract, leaves this null. Here it
     * is only logged.
     */
    private val securityView: SecurityContract.View<*>? = fragment as? SecurityContract.View<*>

    override fun onFragmentOnCreate(activity: Activity, fragment: Fragment) {
        L.d(TAG, "onFragmentOnCreate, view: $securityView")
        presenter.start()
    }

    override fun onFragmentOnDestroy(activity: Activity, fragment: Fragment) {
        // Both removals are needed because this object is registered as both a lifecycle listener
        // and a tab listener. Without a trigger service, nothing is removed.
        homepageTriggerService?.unregisterLifecycleListener(this)
        homepageTriggerService?.unregisterTabChangedListener(this)
    }

    override fun onTabEnter(activity: Activity?) {
        // A missing family service is treated like a home id of 0, and in either case the check is
        // skipped. The check is made without a result callback.
        val homeId = familyService?.currentHomeId ?: 0L
        if (homeId != 0L) {
            presenter.checkHomeSecurityEntrance(homeId, null)
        }
    }

    override fun onTabLeave(activity: Activity?) {
    }
}
