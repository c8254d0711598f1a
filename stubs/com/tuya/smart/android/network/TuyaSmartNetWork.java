// Stand-in for the smart-home vendor SDK (not served by the registry): the device activator (pairing).
package com.tuya.smart.android.network;

/** The cloud region of the signed-in account (two letters, the first part of a pairing token). */
public final class TuyaSmartNetWork {
    private static volatile String region = "AY";

    private TuyaSmartNetWork() {
    }

    public static String getRegion() { return region; }

    public static void setRegion(String value) { region = value; }

    // The SDK's network settings and its shared OkHttp client (a real client).
    public static android.content.Context mAppContext;
    public static String mAppId = "";
    public static String mAppVersion = "1.0.0";
    public static String mSdkVersion = "3.0.0";
    private static okhttp3.OkHttpClient sClient;

    public static synchronized okhttp3.OkHttpClient getOkHttpClient() {
        if (sClient == null) sClient = new okhttp3.OkHttpClient();
        return sClient;
    }

    /** A new client sharing the shared client's pools. */
    public static okhttp3.OkHttpClient newOkHttpClient() { return getOkHttpClient().newBuilder().build(); }

    public static String getTtid() { return "valvotra"; }
}
