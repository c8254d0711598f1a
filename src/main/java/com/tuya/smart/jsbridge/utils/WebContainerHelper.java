package com.tuya.smart.jsbridge.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.tuya.smart.sdk.TuyaSdk;

/**
 * Build facts the H5 container reports to pages: whether the app is a debuggable build, and its
 * flavor ("debug" or "release").
 */
public class WebContainerHelper {

    public static boolean isDebug() {
        Application app = TuyaSdk.getApplication();
        // A null application counts as a release build. The flag reflects the installed app's
        // debuggable setting.
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getFlavor() {
        return isDebug() ? "debug" : "release";
    }
}
