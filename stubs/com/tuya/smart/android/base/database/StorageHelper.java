// Stand-in for the smart-home vendor SDK (not served by the registry): the SDK's own key-value storage
// (app language, switches, cached answers), kept in the app's shared preferences.
package com.tuya.smart.android.base.database;

import android.content.Context;
import android.content.SharedPreferences;

public final class StorageHelper {
    private static final String NAME = "tuya_sdk_storage";

    private StorageHelper() {
    }

    private static SharedPreferences prefs() {
        return com.tuya.smart.api.MicroContext.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getIntValue(String key, int defValue) { return prefs().getInt(key, defValue); }
    public static void setIntValue(String key, int value) { prefs().edit().putInt(key, value).apply(); }
    public static boolean getBooleanValue(String key) { return prefs().getBoolean(key, false); }
    public static boolean getBooleanValue(String key, boolean defValue) { return prefs().getBoolean(key, defValue); }
    public static void setBooleanValue(String key, boolean value) { prefs().edit().putBoolean(key, value).apply(); }
    public static String getStringValue(String key) { return prefs().getString(key, null); }
    public static void setStringValue(String key, String value) { prefs().edit().putString(key, value).apply(); }
}
