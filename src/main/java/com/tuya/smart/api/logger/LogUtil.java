/*
 * Static logging front end that passes each call unchanged to the single installed ILogger, which
 * setLogger can replace at any time.
 */
package com.tuya.smart.api.logger;

/**
 * The modules' static logger: forwards to the installed ILogger (DefaultLogger unless one is set).
 */
public final class LogUtil {

    /**
     * Volatile, so a logger set on one thread is seen by calls on other threads. It starts as a
     * DefaultLogger, so logging works before setLogger is ever called.
     */
    private static volatile ILogger sLogger = new DefaultLogger();

    private LogUtil() {
    }

    public static void setLogger(ILogger logger) {
        // A null argument is ignored, so sLogger is never null and the forwarding methods need no
        // check.
        if (logger != null) {
            sLogger = logger;
        }
    }

    public static void v(String tag, String msg) {
        sLogger.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        sLogger.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        sLogger.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        sLogger.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        sLogger.w(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        sLogger.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        sLogger.e(tag, msg, tr);
    }
}
