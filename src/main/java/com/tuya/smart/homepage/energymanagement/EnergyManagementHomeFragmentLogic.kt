/*
 * Decides when the home fragment asks the presenter whether a home's energy management entrance
 * should show. The constructor stores the presenter and looks up the family and homepage trigger
 * services. It also reads the starting tab state from the fragment when the fragment implements
 * the contract view. On create it registers a family-shift observer and, if the home tab is
 * selected, checks the current home. When the home id is still 0, that check waits for the current
 * family info. onTabEnter and onTabLeave flip the flag that gates both that check and the
 * observer's checks, and destroy unregisters the observer and this object's listeners.
 */
package com.tuya.smart.homepage.energymanagement

import android.app.Activity

import androidx.fragment.app.Fragment

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.tuya.smart.homepage.energy.management.api.AbsHomeEnergyManagementLogic
import com.tuya.smart.homepage.energy.management.api.EnergyManagementContract
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService

class EnergyManagementHomeFragmentLogic(fragment: Fragment?, presenter: EnergyManagementContract.Presenter) : AbsHomeEnergyManagementLogic() {

    companion object {
        private val TAG = EnergyManagementHomeFragmentLogic::class.java.simpleName
    }

    private val presenter: EnergyManagementContract.Presenter
    private var familyService: AbsFamilyService? = null
    private var homepageTriggerService: AbsHomepageTriggerService? = null
    /**
     * Null when the fragment does not implement the contract view; it is only read once, for the
     * starting tab state.
     */
    private var securityView: EnergyManagementContract.View<*>?
    private lateinit var onFamilyChangeObserver: HomeOnFamilyChangeObserver
    /**
     * Gates every entrance check this class makes; set from the view at construction, then by
     * onTabEnter and onTabLeave.
     */
    private var homeTabSelected: Boolean = false

    init {
        this.presenter = presenter
        familyService = MicroContext.findServiceByInterface(AbsFamilyService::class.java.name)
        homepageTriggerService = MicroContext.findServiceByInterface(AbsHomepageTriggerService::class.java.name)
        securityView = fragment as? EnergyManagementContract.View<*>
        L.d(TAG, "securityView: $securityView")
        // With no view, the tab counts as selected, so the create-time check still runs.
        homeTabSelected = securityView?.doesHomeTabSelected() ?: true
    }


    override fun onFragmentOnCreate(activity: Activity, fragment: Fragment) {
        onFamilyChangeObserver = HomeOnFamilyChangeObserver()
        L.d(TAG, "onFragmentOnCreate, register homeOnFamilyChangeObserve")
        // Registered before the first check so that later family shifts also trigger checks.
        familyService?.registerFamilyShiftObserver(onFamilyChangeObserver)
        if (homeTabSelected) {
            val currentHomeId = familyService?.currentHomeId
            L.d(TAG, "onFragmentOnCreate, currentHomeId is $currentHomeId")
            // Null when there is no family service or no id; no check is made then.
            if (currentHomeId != null) {
                if (currentHomeId != 0L) {
                    presenter.checkHomeEnergyManagementEntrance(currentHomeId, null)
                } else {
                    // Home id not known yet: wait for the current family info
                    familyService?.requestCurrentFamilyInfo(object : OnCurrentFamilyGetter {
                        override fun onCurrentFamilyInfoGet(id: Long, name: String?) {
                            // The getter cancels itself on its first answer, so this request
                            // produces one check.
                            familyService?.cancelRequestCurrentFamilyInfo(this)
                            presenter.checkHomeEnergyManagementEntrance(id, null)
                        }
                    })
                }
            }
        } else {
            L.w(TAG, "not in current tab.")
        }

    }

    override fun onFragmentOnResume(activity: Activity, fragment: Fragment) {}

    override fun onFragmentOnDestroy(activity: Activity, fragment: Fragment) {
        val homeOnFamilyChangeObserver = onFamilyChangeObserver
        L.d(TAG, "onFragmentOnDestroy, unRegister homeOnFamilyChangeObserver")
        familyService?.unRegisterFamilyShiftObserver(homeOnFamilyChangeObserver)
        // Removes this object as a lifecycle listener and tab listener of the trigger service.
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
            // Shifts while another tab is active are dropped, not queued; onTabEnter only sets the
            // flag and does not re-check.
            if (homeTabSelected) {
                presenter.checkHomeEnergyManagementEntrance(familyId, null)
            } else {
                L.w(TAG, "onFamilyShift, home tab is not selected.")
            }
        }
    }
}
