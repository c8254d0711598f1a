package com.syteno.stencil.location;

import android.content.Context;

import com.tuya.smart.api.service.MicroService;

import common.location.api.ILocation;
import common.location.api.ILocationCallback;

/**
 * Google Play services location service, when one is registered: makes a location source that reports
 * fixes to the callback.
 */
public abstract class GoogleLocationService extends MicroService {

    /**
     * Matches AmapLocationService.createLocation, so either registered service can be used in
     * place of the other.
     */
    public abstract ILocation createLocation(Context context, ILocationCallback callback);
}
