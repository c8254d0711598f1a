package com.tuya.smart.network.error.handler.view;

import android.content.Context;

import com.tuya.smart.network.error.handler.bean.ErrorTipBean;

/** Shows a network error tip (a dialog, a toast...); show returns false when it declined. */
public interface IErrorUI {
    /**
     * Returning false makes the handler clear the tip's showing flag and fall back to a toast.
     */
    boolean show(Context context, ErrorTipBean tipBean);

    void dismiss();
}
