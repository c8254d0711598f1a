package com.tuya.smart.push.api;

import android.content.Context;

import com.tuya.smart.api.service.MicroService;

/**
 * The push module's service (found through the service manager): reports push errors to the cloud.
 */
public abstract class PushService extends MicroService {

    public abstract void reportError(Context context, String errorInfo);

    /**
     * Same report, taking a throwable instead of ready text.
     */
    public abstract void reportError(Context context, Throwable throwable);
}
