// Stand-in for the smart-home vendor SDK (not served by the registry): the SDK's modal loading indicator, over android.app.ProgressDialog.
package com.tuya.smart.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Keeps at most one shared, non-cancelable loading dialog in a static field: each show first
 * dismisses the previous one, and a dialog whose show throws is dropped, so isShowLoading then
 * reports false.
 */
public class ProgressUtil {
    private static ProgressDialog sDialog;

    public static void showLoading(Context context, String message) {
        hideLoading();
        if (context == null) return;
        sDialog = new ProgressDialog(context);
        sDialog.setMessage(message);
        sDialog.setCancelable(false);
        try {
            sDialog.show();
        } catch (RuntimeException e) {
            sDialog = null;
        }
    }

    public static void showLoading(Context context, int resId) {
        showLoading(context, context.getString(resId));
    }

    public static boolean isShowLoading() {
        return sDialog != null && sDialog.isShowing();
    }

    public static void hideLoading() {
        if (sDialog != null) {
            try {
                sDialog.dismiss();
            } catch (RuntimeException ignored) {
            }
            sDialog = null;
        }
    }

    public static void showLoading(Context context, String message, android.content.DialogInterface.OnCancelListener listener) {
        showLoading(context, message);
    }

    /** A cancelable progress dialog with the message, not yet shown. */
    public static android.app.Dialog getSimpleProgressDialog(Context context, String message, android.content.DialogInterface.OnCancelListener listener) {
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(listener);
        return dialog;
    }
}
