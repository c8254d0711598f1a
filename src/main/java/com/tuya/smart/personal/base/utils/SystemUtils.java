package com.tuya.smart.personal.base.utils;

import android.os.Build;

/** Platform version checks of the personal screens. */
public class SystemUtils {

    /** True on Android 6 (runtime permissions) and later, where picking from the album asks to write storage. */
    public static boolean checkTargetVersion() {
        // M is API 23; for example, API 22 returns false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
