/*
 * Compares the default locale's language tag with the tag stored in a private preferences file, so
 * each locale change is reported once.
 */
package com.tuya.smart.homepage.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Locale;

/** Tells whether the app language changed since the last check (the first check says no). */
public final class LangChangeDetector {
    private static final String PREFS = "homepage_lang";
    private static final String KEY = "last_lang";

    private LangChangeDetector() {
    }

    public static boolean isLanguageChanged(Context context) {
        String current = Locale.getDefault().toLanguageTag();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String last = prefs.getString(KEY, null);
        // Writes only when the tags differ, so repeated calls with the same locale leave storage
        // untouched.
        if (!TextUtils.equals(last, current)) {
            prefs.edit().putString(KEY, current).apply();
        }
        // A null last value means nothing was stored yet. For example, with "en-US" stored and
        // "de-DE" current, the first call returns true and later calls return false.
        return last != null && !TextUtils.equals(last, current);
    }
}
