package com.tuya.smart.panel.usecase.panelmore.service;

import com.tuya.smart.api.service.MicroService;

/** Optional service: overrides whether the user administers a device's home. */
public abstract class PanelMoreUseCaseService extends MicroService {
    /**
     * True when the user administers the home that holds devId.
     */
    public abstract boolean isAdmin(String devId);
}
