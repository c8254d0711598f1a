package com.tuya.smart.panel.custom.service.api;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.panelcaller.check.BaseClickDeal;

/** Optional service of a custom panel: the first check run when a device is tapped, and a config reload. */
public abstract class AbsCustomPanelService extends MicroService {
    /**
     * Builds the check that runs first when a device is tapped.
     */
    public abstract BaseClickDeal generateFirstDeviceClickDeal();

    /**
     * Reloads the custom panel's config.
     */
    public abstract void reloadConfig();
}
