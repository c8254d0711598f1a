// Stand-in for the smart-home vendor SDK's cloud client (not served by the registry): the older name of a cloud API
// call (TuyaApiParams).
package com.tuya.smart.android.base;

import com.tuya.smart.android.network.TuyaApiParams;

public class ApiParams extends TuyaApiParams {
    public ApiParams(String apiName, String apiVersion) {
        super(apiName, apiVersion);
    }

    /** A call routed to the cloud region of the given phone code. */
    public ApiParams(String apiName, String apiVersion, String countryCode) {
        super(apiName, apiVersion);
        this.countryCode = countryCode;
    }

    private String countryCode;
    private boolean shouldCache = true;

    public String getCountryCode() { return countryCode; }

    /** Whether an answer may come from the cache (false: always asks the cloud). */
    public void setShouldCache(boolean shouldCache) { this.shouldCache = shouldCache; }
    public boolean isShouldCache() { return shouldCache; }
}
