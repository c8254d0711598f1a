// Stand-in for the smart-home vendor SDK (not served by the registry): the SDK's app-wide key-value preferences.
package com.tuya.smart.android.base.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesUtil {
    private static final String NAME = "tuya_sdk_preferences";

    private PreferencesUtil() {
    }

    private static SharedPreferences prefs() {
        Application app = com.tuya.smart.api.MicroContext.getApplication();
        return app.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void set(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
