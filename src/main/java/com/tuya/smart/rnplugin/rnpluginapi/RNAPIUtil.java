package com.tuya.smart.rnplugin.rnpluginapi;

/**
 * The React Native API level this app offers to panels; the panel host tags its instance manager
 * with it.
 */
public class RNAPIUtil {

    /**
     * A fixed value; changing it changes the level that every panel instance is tagged with.
     */
    private static final String APP_RN_VERSION = "5.30";

    public static String getAPPRNVersion() {
        return APP_RN_VERSION;
    }
}
