// Stand-in for the smart-home vendor SDK's utilities (not served by the registry): version compare and language.
package com.tuya.smart.android.common.utils;

import android.content.Context;

import java.util.Locale;

public final class TuyaUtil {
    private TuyaUtil() {
    }

    /** Compares dotted versions part by part as numbers ("1.0.10" > "1.0.2"); a missing version is lowest. */
    public static int compareVersion(String v1, String v2) {
        if (v1 == null || v2 == null) {
            return v1 == null ? (v2 == null ? 0 : -1) : 1;
        }
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getLang(Context context) {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isZh(Context context) {
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
