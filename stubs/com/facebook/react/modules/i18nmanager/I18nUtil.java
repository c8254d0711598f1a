// Stand-in for React Native (com.facebook.react, not served by Maven Central here): a plain host that lets the code run on a JVM.
package com.facebook.react.modules.i18nmanager;

import android.content.Context;
import android.content.SharedPreferences;

/** Right-to-left layout settings, kept in the app's shared preferences. */
public class I18nUtil {
    private static I18nUtil sSharedI18nUtilInstance;
    private static final String SHARED_PREFS_NAME = "com.facebook.react.modules.i18nmanager.I18nUtil";
    private static final String KEY_FOR_PREFS_ALLOWRTL = "RCTI18nUtil_allowRTL";
    private static final String KEY_FOR_PREFS_FORCERTL = "RCTI18nUtil_forceRTL";

    public static synchronized I18nUtil getInstance() {
        if (sSharedI18nUtilInstance == null) {
            sSharedI18nUtilInstance = new I18nUtil();
        }
        return sSharedI18nUtilInstance;
    }

    public void allowRTL(Context context, boolean allowRTL) {
        prefs(context).edit().putBoolean(KEY_FOR_PREFS_ALLOWRTL, allowRTL).apply();
    }

    public boolean isRTLAllowed(Context context) {
        return prefs(context).getBoolean(KEY_FOR_PREFS_ALLOWRTL, true);
    }

    public void forceRTL(Context context, boolean forceRTL) {
        prefs(context).edit().putBoolean(KEY_FOR_PREFS_FORCERTL, forceRTL).apply();
    }

    /**
     * Gives only the forced flag; React Native also weighs allowRTL and the locale's direction.
     */
    public boolean isRTL(Context context) {
        return prefs(context).getBoolean(KEY_FOR_PREFS_FORCERTL, false);
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }
}
