/*
 * Fetches the cloud's time zone list and hands it to a listener as TimezoneeBean objects.
 */
package com.tuya.smart.personal.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.personal.base.bean.TimezoneeBean;

import java.util.ArrayList;

/** The cloud's time zone list. */
public class TimeZoneBusiness extends Business {
    private static final String API_TIMEZONE_LIST = "tuya.m.timezone.list";

    public void requestTimeZone(ResultListener<ArrayList<TimezoneeBean>> listener) {
        // The request names the list API and passes "1.0" as its version argument.
        ApiParams params = new ApiParams(API_TIMEZONE_LIST, "1.0");
        // The request is marked as not needing a session.
        params.setSessionRequire(false);
        // The call returns at once; the parsed list, or an error, reaches the listener later.
        asyncArrayList(params, TimezoneeBean.class, listener);
    }
}
