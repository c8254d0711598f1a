/*
 * Turns a dialog into a full-width panel anchored at the bottom-left of the screen and shows it
 * when the context is a live Activity.
 */
package com.syteno.stencil.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tuya.smart.utils.WidgetUtils;

public class DialogUtils {

    /**
     * 展示底部对话框
     *
     * @param dialog  待展示 Dialog
     * @param panel   Dialog 展示的 panel ，注意需要兼容 layoutParam 参数配置
     * @param context 上下文
     */
    public static void showBottomDialog(Dialog dialog, View panel, Context context) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        dialog.onWindowAttributesChanged(lp);
        // The minimum width is set to the display width in pixels, so the panel spans the screen.
        panel.setMinimumWidth(WidgetUtils.getDisplayMetrics(context).widthPixels);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        // This later call overrides the false set two lines above, so touching outside does
        // dismiss the dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(panel);

        // For a non-Activity context, or a finishing Activity, the dialog is configured but never
        // shown.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }
}
