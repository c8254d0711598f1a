// Stand-in for the smart-home vendor SDK (not served by the registry): the SDK's simple dialogs, over AlertDialog.
package com.tuya.smart.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {

    /** A message with confirm (which = 1) and cancel (which = 0) buttons. */
    public static AlertDialog simpleSmartDialog(Context context, String message, final DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (listener != null) listener.onClick(d, 1);
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    if (listener != null) listener.onClick(d, 0);
                })
                .create();
        dialog.show();
        return dialog;
    }

    /** A dialog with the given title, message and up to two buttons (a null text gives no button); the listener hears both. */
    public static androidx.appcompat.app.AlertDialog customDialog(Context context, String title, String message, String positive, String negative,
                                           String neutral, final DialogInterface.OnClickListener listener) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context).setTitle(title).setMessage(message);
        if (positive != null) builder.setPositiveButton(positive, listener);
        if (negative != null) builder.setNegativeButton(negative, listener);
        if (neutral != null) builder.setNeutralButton(neutral, listener);
        return builder.create();
    }

    /** A message with a confirm button of the given text and a cancel button; the listener hears which. */
    public static AlertDialog simpleConfirmDialog(Context context, String message, String confirmText, final DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(confirmText, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create();
        dialog.show();
        return dialog;
    }
}
