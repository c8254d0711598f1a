// Stand-in for the smart-home vendor SDK's entry (not served by the registry): the application, the location
// the app last set, and the SDK's event bus (TuyaSdkEventBus).
package com.tuya.smart.sdk;

import android.app.Application;

public final class TuyaSdk {
    private static final TuyaSdkEventBus EVENT_BUS = new TuyaSdkEventBus();
    private static volatile double latitude;
    private static volatile double longitude;
    private static volatile boolean foreignAccount;

    private TuyaSdk() {
    }

    public static Application getApplication() {
        return com.tuya.smart.api.MicroContext.getApplication();
    }

    public static TuyaSdkEventBus getEventBus() {
        return EVENT_BUS;
    }

    public static double getLatitude() { return latitude; }
    public static double getLongitude() { return longitude; }
    public static void setLatAndLong(String lat, String lon) {
        try {
            latitude = Double.parseDouble(lat);
            longitude = Double.parseDouble(lon);
        } catch (Exception ignored) {
            // keeps the last good location
        }
    }

    public static boolean isForeginAccount() { return foreignAccount; }
}
