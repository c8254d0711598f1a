package com.tuya.smart.network.error.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tuya.smart.network.error.handler.bean.ErrorTipBean;
import com.tuya.smart.network.error.handler.view.IErrorUI;

/**
 * Shows the tip for a failed request: through the error UI a module installed (one tip at a time),
 * or else as a toast with the server's message (its code when the message is empty).
 */
public final class NetworkErrorHandler {

    private static IErrorUI sErrorUI;
    /**
     * The tip the error UI last accepted. While it still reports showing, new tips are dropped:
     * they are neither stacked nor toasted.
     */
    private static ErrorTipBean sShowing;

    private NetworkErrorHandler() {
    }

    public static void setErrorUI(IErrorUI errorUI) {
        sErrorUI = errorUI;
    }

    public static void showErrorTip(Context context, String errorCode, String errorMsg) {
        if (context == null) {
            return;
        }
        // Read once, so a concurrent setErrorUI cannot swap the UI between the null check and the
        // show call.
        IErrorUI errorUI = sErrorUI;
        if (errorUI != null) {
            if (sShowing != null && sShowing.isShowing()) {
                return;
            }
            ErrorTipBean tipBean = new ErrorTipBean(errorCode, errorMsg);
            // Marked showing before show() so the UI receives a live tip.
            tipBean.setShowing(true);
            if (errorUI.show(context, tipBean)) {
                sShowing = tipBean;
                return;
            }
            // A declined tip is reset so it can never block later tips.
            tipBean.setShowing(false);
        }
        // Falls back to the code when the message is empty; with both empty, nothing is shown.
        String text = TextUtils.isEmpty(errorMsg) ? errorCode : errorMsg;
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
