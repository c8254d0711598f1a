package com.tuya.smart.push.api;

import com.tuya.smart.api.service.MicroService;

/** The oppo push module's service: whether this phone supports oppo push. */
public abstract class OppoService extends MicroService {

    /**
     * Only a question; registering the channel is left to RegisterChannels.
     */
    public abstract boolean isSupportOppoPush();
}
