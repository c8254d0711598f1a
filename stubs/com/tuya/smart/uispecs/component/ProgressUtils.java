// Stand-in for the vendor's UI-spec library (not served by the registry): the full-page and in-page
// loading indicators, shown as a plain progress dialog.
package com.tuya.smart.uispecs.component;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class ProgressUtils {
    private static Dialog fullPage;
    private static Dialog inPage;

    private static Dialog show(Context context, String text) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        if (text != null) {
            dialog.setTitle(text);
        }
        dialog.setCancelable(false);
        try {
            dialog.show();
        } catch (RuntimeException ignored) {
            // not an activity context: nothing to show on
        }
        return dialog;
    }

    private static void hide(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void showLoadingViewFullPage(Context context) {
        showLoadingViewFullPage(context, null);
    }

    public static void showLoadingViewFullPage(Context context, int resId) {
        showLoadingViewFullPage(context, context.getString(resId));
    }

    public static void showLoadingViewFullPage(Context context, String text) {
        hide(fullPage);
        fullPage = show(context, text);
    }

    public static void hideLoadingViewFullPage() {
        hide(fullPage);
        fullPage = null;
    }

    public static boolean isShowLoading() {
        return fullPage != null && fullPage.isShowing();
    }

    public static void showLoadViewInPage(Context context) {
        showLoadViewInPage(context, null);
    }

    public static void showLoadViewInPage(Context context, String text) {
        hide(inPage);
        inPage = show(context, text);
    }

    public static void hideLoadingViewInPage() {
        hide(inPage);
        inPage = null;
    }
}
