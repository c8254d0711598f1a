/*
 * Static pass-through of info, debug and error messages to the SDK logger L.
 */
package com.tuya.smart.androiddefaultpanelbase.common.utils;

import com.tuya.smart.android.common.utils.L;

/** The default panel's log (the SDK logger). */
public final class LogUtil {
    private LogUtil() {
    }

    public static void i(String tag, String msg) { L.i(tag, msg); }
    public static void d(String tag, String msg) { L.d(tag, msg); }
    public static void e(String tag, String msg) { L.e(tag, msg); }
}
