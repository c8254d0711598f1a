package com.tuya.smart.push.api;

import com.tuya.smart.api.service.MicroService;

/** The vivo push module's service: whether this phone supports vivo push. */
public abstract class VivoService extends MicroService {

    /**
     * False means vivo push cannot be used on this phone.
     */
    public abstract boolean isSupportVivoPush();
}
