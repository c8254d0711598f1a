/*
 * Declares what the home page calls on the energy-management entrance: checking whether a home has
 * it (the listener may be null), opening its page from an activity, following the icon's
 * visibility, and getting the logic object for a fragment, which may be null.
 */
package com.tuya.smart.homepage.energy.management.api

import android.app.Activity
import androidx.fragment.app.Fragment
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener

/** The energy-management entrance as the home page uses it (see EnergyManagementPlugin). */
interface EnergyManagementApi {
    fun checkHomeEnergyManagementEntrance(homeId: Long, listener: EnergyManagementResultListener?)
    fun gotoHomeEnergyManagement(context: Activity)
    fun registerEnergyManagementIconVisibilityListener(listener: VisibilityListener)
    fun unregisterEnergyManagementIconVisibilityListener(listener: VisibilityListener)
    fun provideHomeEnergyManagerLogic(fragment: Fragment?): AbsHomeEnergyManagementLogic
}
