// Stand-in for the smart-home vendor SDK's base entry (not served by the registry): the account region and
// the location the app last set, kept by TuyaSdk.
package com.tuya.smart.sdk;

public final class TuyaBaseSdk {

    private TuyaBaseSdk() {
    }

    public static boolean isForeignAccount() {
        return TuyaSdk.isForeginAccount();
    }

    public static void setLatAndLong(String lat, String lon) {
        TuyaSdk.setLatAndLong(lat, lon);
    }
}
