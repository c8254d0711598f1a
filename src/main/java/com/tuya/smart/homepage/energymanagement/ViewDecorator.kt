package com.tuya.smart.homepage.energymanagement

import android.content.Context
import com.tuya.smart.homepage.energy.management.api.EnergyManagementContract

/**
 * Hands the presenter's view calls to the fragment when it implements the view contract; without
 * one, the calls do nothing.
 */
@Suppress("UNCHECKED_CAST")
class ViewDecorator(private val ctx: Context, delegateView: EnergyManagementContract.View<*>?) :
    EnergyManagementContract.View<EnergyManagementContract.Presenter> {

    /**
     * Null when the fragment does not implement the view contract; every call below then does
     * nothing.
     */
    private val delegate = delegateView as EnergyManagementContract.View<EnergyManagementContract.Presenter>?

    override fun setPresenter(presenter: EnergyManagementContract.Presenter) {
        delegate?.setPresenter(presenter)
    }

    /**
     * With no delegate the home tab counts as selected, so callers gated on it still go ahead.
     */
    override fun doesHomeTabSelected(): Boolean = delegate?.doesHomeTabSelected() ?: true

    override fun showEnergyManagementEntrance() {
        delegate?.showEnergyManagementEntrance()
    }

    override fun hideEnergyManagementEntrance() {
        delegate?.hideEnergyManagementEntrance()
    }
}
