/*
 * Covers a panel activity with a full-screen, non-cancelable dialog while it starts up, and
 * dismisses it on request. show and hide share a single dialog reference.
 */
package com.tuya.smart.panel.reactnative;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 实现基本的 Splash，用于优化启动体验.
 */
public class RNSplashScreen {

    private Dialog mSplashDialog;

    /**
     * 隐藏 Splash
     */
    public void hide(Activity activity) {
        if (activity == null) {
            return;
        }

        // Only a dialog that is showing gets dismissed and forgotten, so calling hide again does
        // nothing. Exceptions from dismiss are swallowed.
        if (mSplashDialog != null && mSplashDialog.isShowing()) {
            try {
                mSplashDialog.dismiss();
            } catch (Exception ignore) {
            }

            mSplashDialog = null;
        }
    }

    public void show(final Activity activity) {
        if (activity == null) {
            return;
        }

        // A finishing activity gets no splash.
        if (!activity.isFinishing()) {
            mSplashDialog = new Dialog(activity, R.style.SplashScreen_SplashTheme);
            mSplashDialog.setContentView(R.layout.panel_launch_screen);
            mSplashDialog.setCancelable(false);

            // 任意按键事件都会关闭当前页面
            mSplashDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    activity.finish();
                    // Returning false lets the key event continue to its normal handling after the
                    // activity is asked to finish.
                    return false;
                }
            });
            // show dialog
            if (!mSplashDialog.isShowing()) {
                mSplashDialog.show();
            }
        }
    }
}
