/*
 * Wraps one lazily built ProgressDialog whose bar runs from 0 to 100 and which the user cannot
 * cancel. Callers set its percent, switch it between a spinner and a bar with a message, and show
 * or hide it. The last percent set is kept for getProgress.
 */
package com.tuya.smart.panel.firmware.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syteno.stencil.R;

/**
 * The upgrade progress dialog of the firmware presenters: a percent bar, a spinner while the
 * device installs, and a failure text.
 */
public class FirmwareUpgradeProgressView {
    private final Context mContext;
    /**
     * Bound to the main looper, so delayed progress updates run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog mDialog;
    private int mProgress;

    public FirmwareUpgradeProgressView(Context context) {
        mContext = context;
    }

    private ProgressDialog dialog() {
        if (mDialog == null) {
            mDialog = new ProgressDialog(mContext);
            mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mDialog.setMax(100);
            mDialog.setCancelable(false);
            mDialog.setMessage(mContext.getString(R.string.loading));
        }
        return mDialog;
    }

    public int getProgress() {
        return mProgress;
    }

    public void showProgress(int progress) {
        mProgress = progress;
        dialog().setProgress(progress);
    }

    /** Shows the progress after delayMs (so quick successive reports do not flicker). */
    public void showProgress(final int progress, long delayMs) {
        // Each call posts its own update, and onDestroy drops every pending one.
        mHandler.postDelayed(() -> showProgress(progress), delayMs);
    }

    public void showDialog() {
        dialog().show();
    }

    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void showProgressSpin() {
        dialog().setIndeterminate(true);
    }

    public void showDevUpgrading() {
        dialog().setIndeterminate(false);
        dialog().setMessage(mContext.getString(R.string.upgrade_get_infoing));
    }

    public void showFailureView() {
        dialog().setIndeterminate(false);
        dialog().setMessage(mContext.getString(R.string.firmware_no_update_one));
    }

    public void onDestroy() {
        // Pending posts are removed before the dialog is cleared; otherwise a late showProgress
        // would call dialog() and build a new one.
        mHandler.removeCallbacksAndMessages(null);
        hideDialog();
        mDialog = null;
    }
}
