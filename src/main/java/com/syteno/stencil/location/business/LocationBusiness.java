/*
 * Builds an ApiParams for the location info API at version 1.0, posts the position and the
 * provider name, and passes LocationBean.class with the listener to the inherited asyncRequest.
 */
package com.syteno.stencil.location.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.syteno.stencil.bean.location.LocationBean;

/**
 * Asks the cloud what lies at a position (country, phone code, city).
 */
public class LocationBusiness extends Business {
    public static final String API_LOCATION_INFO = "tuya.m.location.info.get";

    public void requestLocationInfo(double lat, double lon, String provider, ResultListener<LocationBean> listener) {
        ApiParams params = new ApiParams(API_LOCATION_INFO, "1.0");
        params.putPostData("lat", lat);
        params.putPostData("lon", lon);
        // The provider string is posted as given; nothing here checks its value.
        params.putPostData("provider", provider);
        asyncRequest(params, LocationBean.class, listener);
    }
}
