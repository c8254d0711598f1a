// Stand-in for the smart-home platform's resource helpers (com.tuya.smart.utils, not served by the registry).
package com.tuya.smart.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ResourceUtils {
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
