// Stand-in for the smart-home vendor SDK (not served by the registry): the SDK's small common helpers.
package com.tuya.smart.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CommonUtil {

    /** Whether the app runs in Chinese. */
    public static boolean isChineseLang() {
        return "zh".equals(java.util.Locale.getDefault().getLanguage());
    }

    /** Whether the device shows a 12-hour clock. */
    public static boolean isTimeMode12Hour(android.content.Context context) {
        return !android.text.format.DateFormat.is24HourFormat(context);
    }

    /** Fills the %s/%d/%1$s places of the text with the arguments. */
    public static String formatString(String text, Object... args) {
        try {
            return String.format(Locale.getDefault(), text, args);
        } catch (RuntimeException e) {
            return text;
        }
    }

    /** Formats a time in ms with the pattern, in UTC (so durations read as themselves). */
    public static String formatDate(long time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }

    public static void initSystemBarColorForRN(android.app.Activity activity, int color) {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
    /** Switches the app's language to the index-th of the settings language list (0 follows the system). */
    public static void switchLanguage(android.content.Context context, int index) {
        java.util.Locale[] locales = {java.util.Locale.getDefault(), java.util.Locale.ENGLISH, java.util.Locale.CHINESE, new java.util.Locale("es")};
        java.util.Locale locale = index >= 0 && index < locales.length ? locales[index] : locales[0];
        android.content.res.Configuration config = new android.content.res.Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    /** Starts the app again from its launcher screen, on a new task. */
    public static void restartApplication(android.content.Context context) {
        android.content.Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
