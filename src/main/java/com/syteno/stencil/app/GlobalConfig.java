package com.syteno.stencil.app;

import android.app.Application;

import com.tuya.smart.api.MicroContext;

/**
 * App-wide switches: the debug flag (under two names) and whether the login form is remembered.
 */
public class GlobalConfig {

    public static boolean debug = false;
    public static boolean isDebug = false;
    public static boolean cacheLoginInfo = false;

    public static Application getApplication() {
        return MicroContext.getApplication();
    }
}
