// Stand-in for the smart-home vendor UI utilities (not served by the registry): the screen's metrics.
package com.tuya.smart.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public final class WidgetUtils {

    private WidgetUtils() {
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }
}
