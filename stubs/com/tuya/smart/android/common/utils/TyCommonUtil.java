// Stand-in for the smart-home vendor SDK (not served by the registry): common helpers; the app language.
package com.tuya.smart.android.common.utils;

import android.content.Context;

import java.util.Locale;

public final class TyCommonUtil {
    private TyCommonUtil() {
    }

    /** The app's language code, e.g. "en" or "zh". */
    public static String getLang(Context context) {
        Locale locale = context == null ? Locale.getDefault() : context.getResources().getConfiguration().locale;
        return locale.getLanguage();
    }

    /** The country code of the app's locale, e.g. "US". */
    public static String getCountryCode(Context context) {
        Locale locale = context == null ? Locale.getDefault() : context.getResources().getConfiguration().locale;
        return locale.getCountry();
    }

    /** The country code of the app's locale, or defValue when the locale has none. */
    public static String getCountryCode(Context context, String defValue) {
        String code = getCountryCode(context);
        return code == null || code.isEmpty() ? defValue : code;
    }

    /** Whether the app's language is Chinese. */
    public static boolean isZh(Context context) {
        return "zh".equals(getLang(context));
    }

    /** Opens the app's page in an installed app store; false when none can show it. */
    public static boolean goToMarket(Context context) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
