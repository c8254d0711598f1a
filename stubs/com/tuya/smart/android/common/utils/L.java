// Stand-in for the smart-home vendor SDK's logger (not served by the registry): writes to android.util.Log.
package com.tuya.smart.android.common.utils;

import android.util.Log;

public final class L {
    private L() {
    }

    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void v(String tag, String msg) { Log.v(tag, String.valueOf(msg)); }
    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }
    /** Logs only on the device (the stand-in writes to logcat). */
    public static void logInLocal(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    /** Sends a log record to the vendor's log server; the stand-in writes it to logcat. */
    public static void logServer(String event, com.alibaba.fastjson.JSONObject params) { Log.i("logServer", event + " " + params); }
}
