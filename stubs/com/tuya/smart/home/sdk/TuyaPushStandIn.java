// Stand-in for the smart-home vendor SDK's push settings (not served by the registry): whether the user accepts
// marketing pushes, as last fetched (kept in memory, off until set).
package com.tuya.smart.home.sdk;

public final class TuyaPushStandIn {
    public static volatile boolean marketingOn;

    public boolean getMarketingStatusFromCache() {
        return marketingOn;
    }
}
