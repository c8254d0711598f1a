// Stand-in for the smart-home vendor SDK (not served by the registry): the SDK's toast helpers, over android.widget.Toast.
package com.tuya.smart.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Each toast replaces the static reference without cancelling the earlier one, so cancel only
 * stops the latest; a null context shows nothing.
 */
public class ToastUtil {
    private static Toast sToast;

    public static void showToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void shortToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void shortToast(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }

    private static void show(Context context, String text, int duration) {
        if (context == null) return;
        sToast = Toast.makeText(context, text, duration);
        sToast.show();
    }
}
