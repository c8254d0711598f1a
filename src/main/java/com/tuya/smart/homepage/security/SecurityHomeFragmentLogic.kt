/*
 * Runs the home-security entrance check from the home fragment's lifecycle, gated by whether the
 * home tab is selected. Construction looks up the family and trigger services and reads the
 * starting tab state. onFragmentOnCreate registers a family-shift observer and, if the tab is
 * selected, asks the presenter to check the entrance for the current home. When that home id reads
 * as 0, it fetches the id first. Tab enter and leave flip a shared flag that gates both this first
 * check and later family-shift checks, and onFragmentOnDestroy undoes the observer registration,
 * so it must follow onFragmentOnCreate.
 */
package com.tuya.smart.homepage.security

import android.app.Activity

import androidx.fragment.app.Fragment

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.tuya.smart.homepage.security.api.AbsHomeSecurityLogic
import com.tuya.smart.homepage.security.api.SecurityContract
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService

internal class SecurityHomeFragmentLogic(
        fragment: Fragment?, private val presenter: SecurityContract.Presenter
) : AbsHomeSecurityLogic() {

    companion object {
        private val TAG = SecurityHomeFragmentLogic::class.java.simpleName
    }

    private var securityView: SecurityContract.View<*>? = null

    private var familyService: AbsFamilyService? = null

    private var homepageTriggerService: AbsHomepageTriggerService? = null

    /**
     * Shared gate, written by init and the tab callbacks and read by onFragmentOnCreate and the
     * observer.
     */
    private var homeTabSelected = false

    /**
     * Assigned only in onFragmentOnCreate and read in onFragmentOnDestroy, so create must run
     * before destroy.
     */
    private lateinit var onFamilyChangeObserver: HomeOnFamilyChangeObserver

    init {
        familyService = MicroContext.findServiceByInterface(AbsFamilyService::class.java.name)
        homepageTriggerService = MicroContext.findServiceByInterface(AbsHomepageTriggerService::class.java.name)
        // A fragment that does not implement the View contract gives null here.
        securityView = fragment as? SecurityContract.View<*>
        L.d(TAG, "securityView: $securityView")
        // With no view to ask, the tab counts as selected, so checks still run.
        homeTabSelected = securityView?.doesHomeTabSelected() ?: true
    }

    override fun onFragmentOnCreate(activity: Activity, fragment: Fragment) {
        onFamilyChangeObserver = HomeOnFamilyChangeObserver()
        L.d(TAG, "onFragmentOnCreate, register homeOnFamilyChangeObserve")
        familyService?.registerFamilyShiftObserver(onFamilyChangeObserver)
        if (homeTabSelected) {
            val currentHomeId = familyService?.currentHomeId
            L.d(TAG, "onFragmentOnCreate, currentHomeId is $currentHomeId")
            // A null id, as when no family service was found, skips the check entirely.
            currentHomeId?.let {
                // An id of 0 is not sent to the presenter; the real id is fetched asynchronously
                // and checked in the callback.
                if (it != 0L) {
                    presenter.checkHomeSecurityEntrance(it, null)
                } else {
                    familyService?.requestCurrentFamilyInfo(object: OnCurrentFamilyGetter {
                        override fun onCurrentFamilyInfoGet(id: Long, name: String?) {
                            // The getter cancels itself, so only its first answer triggers a
                            // check.
                            familyService?.cancelRequestCurrentFamilyInfo(this)
                            presenter.checkHomeSecurityEntrance(id, null)
                        }
                    })
                }
            }
        } else {
            L.w(TAG, "not in current tab.")
        }
    }

    override fun onFragmentOnResume(activity: Activity, fragment: Fragment) {
        // Nothing to do on resume.
    }

    override fun onFragmentOnDestroy(activity: Activity, fragment: Fragment) {
        val observer = onFamilyChangeObserver
        L.d(TAG, "onFragmentOnDestroy, unRegister homeOnFamilyChangeObserver")
        familyService?.unRegisterFamilyShiftObserver(observer)
        // Detaches this object from the trigger service's lifecycle and tab-change listeners.
        homepageTriggerService?.unregisterLifecycleListener(this)
        homepageTriggerService?.unregisterTabChangedListener(this)
    }

    override fun onTabEnter(activity: Activity?) {
        L.d(TAG, "onTabEnter")
        homeTabSelected = true
    }

    override fun onTabLeave(activity: Activity?) {
        L.d(TAG, "onTabLeave")
        homeTabSelected = false
    }

    inner class HomeOnFamilyChangeObserver : OnFamilyChangeObserver {

        override fun onFamilyShift(familyId: Long, familyName: String?) {
            // A shift while another tab is active is dropped, and onTabEnter only sets the flag,
            // so no check follows on return.
            if (homeTabSelected) {
                // The alarm check runs before the entrance check; a true alarm can open the SOS
                // screen from the presenter.
                presenter.checkHomeSecurityAlarm(familyId, null)
                presenter.checkHomeSecurityEntrance(familyId, null)
            } else {
                L.w(TAG, "onFamilyShift, home tab is not selected.")
            }
        }
    }
}
