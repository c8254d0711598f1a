/*
 * Pairs a presenter that checks and opens the energy-management entrance and asks for it to be
 * shown or hidden with a view that shows or hides the icon and reports whether the home tab is
 * selected. The view receives its presenter through setPresenter.
 */
package com.tuya.smart.homepage.energy.management.api

import android.app.Activity
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener

interface EnergyManagementContract {

    interface Presenter {
        fun checkHomeEnergyManagementEntrance(homeId: Long, listener: EnergyManagementResultListener?)
        fun gotoHomeEnergyManagement(context: Activity)
        fun requestShowEnergyManagementEntrance()
        fun requestHideEnergyManagementEntrance()
        fun start()
    }

    /** Implemented by the home fragment that shows the energy-management icon. */
    interface View<P> {
        fun setPresenter(presenter: P)
        fun doesHomeTabSelected(): Boolean
        fun showEnergyManagementEntrance()
        fun hideEnergyManagementEntrance()
    }
}
