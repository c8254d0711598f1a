package com.tuya.smart.homepage.api;

import androidx.annotation.Nullable;

import com.tuya.smart.homepage.energy.management.api.EnergyManagementApi;

/** A home page presenter that shows the energy-management entrance. */
public interface IEnergyManagementApiPresenter {
    /**
     * Accepts null. getEnergyManagementApi() may then return null, so check before use.
     */
    void setEnergyManagementApi(@Nullable EnergyManagementApi energyManagementApi);

    @Nullable
    EnergyManagementApi getEnergyManagementApi();

    void onEnergyManagementClick();
}
