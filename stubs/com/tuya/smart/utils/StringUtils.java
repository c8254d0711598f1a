// Stand-in for the vendor's utility library (not served by the registry): a string resource formatted
// with arguments.
package com.tuya.smart.utils;

import android.content.Context;

public class StringUtils {
    public static String format(Context context, int resId, Object... args) {
        return String.format(context.getString(resId), args);
    }
}
