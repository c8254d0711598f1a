/*
 * Shows a network error tip as a dialog that a subclass builds, and reports when it closes. show()
 * gets the dialog from generateDialog and installs a dismiss listener that clears the tip's
 * showing flag and calls the tip's own listener, then displays the dialog. dismiss() closes
 * whichever dialog the last show() stored.
 */
package com.tuya.smart.network.error.handler.view.impl;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.network.error.handler.bean.ErrorTipBean;
import com.tuya.smart.network.error.handler.listener.OnErrorTipDismissListener;
import com.tuya.smart.network.error.handler.view.IErrorUI;

public abstract class BaseDialogErrorUI implements IErrorUI {

    private static final String TAG = "BaseDialogErrorUI";
    private Dialog mDialog;
    private OnErrorTipDismissListener mDismissListener;

    @Override
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Subclass hook. If it returns null, show() logs a warning and returns false without
     * displaying anything.
     */
    protected abstract Dialog generateDialog(Context context, ErrorTipBean tipBean);

    @Override
    public boolean show(Context context, final ErrorTipBean tipBean) {
        mDismissListener = tipBean.getDismissListener();
        mDialog = generateDialog(context, tipBean);
        if (mDialog == null) {
            L.w(TAG, "----> The error dialog got null from #generateDialog");
            return false;
        }
        // mDismissListener is read when the dialog closes, so it holds whatever the most recent
        // show() call stored.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                tipBean.setShowing(false);
                if (mDismissListener != null) {
                    mDismissListener.onDismiss();
                }
            }
        });
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        return true;
    }
}
