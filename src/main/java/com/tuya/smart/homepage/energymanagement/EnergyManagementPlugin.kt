/*
 * Serves the energy management API by delegating to one presenter built at construction. That
 * presenter gets a use-case handler on a thread-pool scheduler and a ViewDecorator built from the
 * context and the fragment. The fragment is passed as null when it does not implement the contract
 * view. provideHomeEnergyManagerLogic hands this same presenter to each fragment logic, so checks
 * from the logic and from API callers share the presenter's cached product id and entrance
 * product.
 */
package com.tuya.smart.homepage.energymanagement

import android.app.Activity
import android.content.Context

import androidx.fragment.app.Fragment

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.arch.clean.UseCaseHandler
import com.tuya.smart.arch.clean.UseCaseThreadPoolScheduler
import com.tuya.smart.homepage.energy.management.api.EnergyManagementApi
import com.tuya.smart.homepage.energy.management.api.EnergyManagementContract
import com.tuya.smart.homepage.energy.management.api.VisibilityListener
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener

class EnergyManagementPlugin(context: Context, fragment: Fragment?) : EnergyManagementApi {

    companion object {
        private val TAG = EnergyManagementPlugin::class.java.simpleName
    }

    /**
     * Set once in init and never cleared, so the null-safe calls below always reach it and the !!
     * below cannot fail.
     */
    private var mPresenter: EnergyManagementContract.Presenter? = null

    init {
        L.d(TAG, "Construct EnergyManagementPlugin.")

        val viewDecorator = ViewDecorator(context, fragment as? EnergyManagementContract.View<*>)
        mPresenter = EnergyManagementPresenter(UseCaseHandler.get(UseCaseThreadPoolScheduler()),
                viewDecorator)
    }

    override fun checkHomeEnergyManagementEntrance(homeId: Long, listener: EnergyManagementResultListener?) {
        L.v(TAG, "checkHomeEnergyManagementEntrance.")
        mPresenter?.checkHomeEnergyManagementEntrance(homeId, listener)
    }

    override fun gotoHomeEnergyManagement(context: Activity) {
        L.v(TAG, "gotoHomeEnergyManagement.")
        mPresenter?.gotoHomeEnergyManagement(context)
    }

    @Deprecated(message = "things aren't meant to be.")
    override fun registerEnergyManagementIconVisibilityListener(listener: VisibilityListener) {
        // Does nothing with the listener; the presenter reports icon visibility through
        // AbsEnergyManagementService instead.
        L.d(TAG, "TODO")
    }

    @Deprecated(message = "things aren't meant to be.")
    override fun unregisterEnergyManagementIconVisibilityListener(listener: VisibilityListener) {
        L.d(TAG, "TODO")
    }

    override fun provideHomeEnergyManagerLogic(fragment: Fragment?): EnergyManagementHomeFragmentLogic {
        // Each call builds a new logic object that shares this plugin's presenter.
        return EnergyManagementHomeFragmentLogic(fragment, mPresenter!!)
    }
}
