// Stand-in for the vendor's UI-spec library (not served by the registry): its confirm dialogs, as plain
// AlertDialogs with the given title, message and buttons.
package com.tuya.smart.uispecs.component.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

public class FamilyDialogUtils {

    public interface ConfirmAndCancelListener {
        void onConfirmClick();

        void onCancelClick();
    }

    private static void show(AlertDialog.Builder builder) {
        try {
            builder.show();
        } catch (RuntimeException ignored) {
            // the activity is gone: nothing to show on
        }
    }

    public static void showConfirmAndCancelDialog(Activity activity, String title, String message,
                                                  String confirmText, String cancelText,
                                                  ConfirmAndCancelListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(confirmText, (d, w) -> {
                    if (listener != null) listener.onConfirmClick();
                })
                .setNegativeButton(cancelText, (d, w) -> {
                    if (listener != null) listener.onCancelClick();
                });
        show(builder);
    }

    /** Confirm / cancel with the platform's OK and Cancel texts. */
    public static void showConfirmAndCancelDialog(Context context, String title, String message,
                                                  ConfirmAndCancelListener listener) {
        show(new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (listener != null) listener.onConfirmClick();
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    if (listener != null) listener.onCancelClick();
                }));
    }

    /** The listener's answer (true) closes the dialog; false keeps it up. */
    public static void showConfirmAndCancelDialog(Activity activity, String title, String message,
                                                  String confirmText, String cancelText, boolean cancelable,
                                                  BooleanConfirmAndCancelListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(confirmText, null)
                .setNegativeButton(cancelText, null)
                .create();
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                if (listener == null || listener.onConfirm(dialog)) dialog.dismiss();
            });
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
                if (listener == null || listener.onCancel(dialog)) dialog.dismiss();
            });
        });
        try {
            dialog.show();
        } catch (RuntimeException ignored) {
            // the activity is gone: nothing to show on
        }
    }

    public static void showDefaultConfirmAndCancelDialog(Context context, String title, String message,
                                                         ConfirmAndCancelListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (listener != null) listener.onConfirmClick();
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    if (listener != null) listener.onCancelClick();
                });
        show(builder);
    }

    public static void showDefaultConfirmDialog(Context context, String title, String message,
                                                ConfirmAndCancelListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (listener != null) listener.onConfirmClick();
                });
        show(builder);
    }

    // ---- more dialog forms the modules call (inserted) ----

    public static void showConfirmDialog(Context context, String title, String message, String confirmText,
                                         ConfirmListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(confirmText, (d, w) -> {
                    if (listener != null) listener.onConfirmClick();
                });
        show(builder);
    }

    public interface InputDialogListener {
        /** True closes the dialog; false keeps it up. */
        boolean onConfirm(String text);

        void onCancel();
    }

    public interface SingleChooseListener {
        void onChoose(int index);

        void onCancelClick();
    }

    /** A message with one OK button. */
    public static void showConfirmAndCancelDialog(Context context, String title, String message) {
        show(new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null));
    }

    public static void showConfirmAndCancelDialog(Activity activity, String title, String message,
                                                  ConfirmAndCancelListener listener) {
        showConfirmAndCancelDialog(activity, title, message, activity.getString(android.R.string.ok),
                activity.getString(android.R.string.cancel), listener);
    }

    public static AlertDialog showConfirmAndCancelDialog(Context context, String title, String message,
                                                  String confirmText, String cancelText, boolean cancelable,
                                                  BooleanConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, message, confirmText, cancelText, cancelable, cancelable, listener);
    }

    public static AlertDialog showConfirmAndCancelDialog(Context context, String title, String message,
                                                  String confirmText, String cancelText, boolean cancelable,
                                                  boolean cancelOnTouchOutside, BooleanConfirmAndCancelListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(confirmText, null)
                .setNegativeButton(cancelText, null)
                .create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                if (listener == null || listener.onConfirm(dialog)) dialog.dismiss();
            });
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
                if (listener == null || listener.onCancel(dialog)) dialog.dismiss();
            });
        });
        try {
            dialog.show();
        } catch (RuntimeException ignored) {
            // the activity is gone: nothing to show on
        }
        return dialog;
    }

    public static void showDefaultConfirmAndCancelDialog(Context context, int titleRes, int messageRes,
                                                         ConfirmAndCancelListener listener) {
        showDefaultConfirmAndCancelDialog(context, context.getString(titleRes), context.getString(messageRes), listener);
    }

    /** A message with an OK button; the listener (may be null) hears the OK. */
    public static void simpleTipDialog(Context context, String message, ConfirmAndCancelListener listener) {
        show(new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (listener != null) listener.onConfirmClick();
                }));
    }

    /** A text field with the given text; confirm hands the text to the listener. */
    public static void simpleInputDialog(Activity activity, String title, String hint, String text,
                                         String cancelText, String confirmText, InputDialogListener listener) {
        android.widget.EditText input = new android.widget.EditText(activity);
        input.setHint(hint);
        input.setText(text);
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setView(input)
                .setPositiveButton(confirmText, null)
                .setNegativeButton(cancelText, null)
                .create();
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                if (listener == null || listener.onConfirm(input.getText().toString())) dialog.dismiss();
            });
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
                if (listener != null) listener.onCancel();
                dialog.dismiss();
            });
        });
        try {
            dialog.show();
        } catch (RuntimeException ignored) {
            // the activity is gone: nothing to show on
        }
    }

    /** A list of choices; the listener hears the chosen index or the cancel. */
    public static void showBottomChooseDialog(Context context, String title, String message, String[] items,
                                              SingleChooseListener listener) {
        show(new AlertDialog.Builder(context).setTitle(title)
                .setItems(items, (d, which) -> {
                    if (listener != null) listener.onChoose(which);
                })
                .setOnCancelListener(d -> {
                    if (listener != null) listener.onCancelClick();
                }));
    }

    // ---- forms the panel modules call (inserted) ----

    public interface ConfirmListener {
        void onConfirmClick();
    }

    public interface SaveListener {
        /** True closes the dialog; false keeps it up. */
        boolean onConfirm(String text);

        void onCancel();
    }

    public static void showConfirmAndCancelDialog(Context context, String title, String message,
                                                  String confirmText, String cancelText,
                                                  BooleanConfirmAndCancelListener listener) {
        showConfirmAndCancelDialog(context, title, message, confirmText, cancelText, true, listener);
    }

    /** A text field; confirm hands the text to the listener, which says whether the dialog closes. */
    public static void showInputNotEmptyDialog(Activity activity, String title, String message, String hint, String text,
                                               String confirmText, String cancelText, SaveListener listener) {
        simpleInputDialog(activity, title, hint, text, cancelText, confirmText, new InputDialogListener() {
            @Override
            public boolean onConfirm(String value) {
                return listener == null || listener.onConfirm(value);
            }

            @Override
            public void onCancel() {
                if (listener != null) listener.onCancel();
            }
        });
    }

    public static void showBottomChooseDialog(Context context, String[] items, SingleChooseListener listener) {
        showBottomChooseDialog(context, null, null, items, listener);
    }

    public static void showConfirmAndCancelDialog(Context context, String title, String message,
                                                  ConfirmListener listener) {
        show(new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (listener != null) listener.onConfirmClick();
                })
                .setNegativeButton(android.R.string.cancel, null));
    }

    /** The confirm/cancel dialog, with whether back and a touch outside close it. */
    public static AlertDialog showConfirmAndCancelDialogWithCancleAble(Context context, String title, String message,
                                                  String confirmText, String cancelText, boolean cancelable,
                                                  boolean cancelOnTouchOutside, BooleanConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, message, confirmText, cancelText, cancelable, cancelOnTouchOutside, listener);
    }
    public interface SingleChoiceDialogListener {
        void onConfirmClick(int index);

        void onCancelClick();
    }

    /** A list of choices with the current one checked; confirm reports the checked index. */
    public static void singleChoiceDialog(Activity activity, String title, String message, String[] items, int checked,
                                          SingleChoiceDialogListener listener) {
        final int[] choice = {checked};
        new AlertDialog.Builder(activity).setTitle(title)
                .setSingleChoiceItems(items, checked, (d, which) -> choice[0] = which)
                .setPositiveButton(android.R.string.ok, (d, w) -> { if (listener != null) listener.onConfirmClick(choice[0]); })
                .setNegativeButton(android.R.string.cancel, (d, w) -> { if (listener != null) listener.onCancelClick(); })
                .show();
    }
}
