/*
 * Shows a short toast with the given text.
 */
package com.tuya.smart.androiddefaultpanelbase.common.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void showCommonToast(Context context, String text) {
        // A null context, such as a detached fragment returns, is ignored instead of throwing.
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
