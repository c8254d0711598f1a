// Stand-in for the vendor's UI-spec library (not served by the registry): a bottom dialog of tabs; shown as a plain
// list of the first single-choice tab's items, the chosen index goes to the listener's onConfirm.
package com.tuya.smart.uispecs.component.shortcutview.api;

import android.app.AlertDialog;
import android.content.Context;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;

import java.util.List;

public final class ShortcutDialogUtil {
    private ShortcutDialogUtil() {
    }

    public static void showBottomTabDialog(Context context, List<ContentViewPagerBean> tabs, BooleanConfirmAndCancelListener listener) {
        if (tabs == null || tabs.isEmpty()) {
            return;
        }
        ContentViewPagerBean tab = tabs.get(0);
        String[] items = tab.getContentTypeViewBean() instanceof ContentTypeSingleChooseBean
                ? ((ContentTypeSingleChooseBean) tab.getContentTypeViewBean()).getItems() : new String[0];
        try {
            new AlertDialog.Builder(context).setTitle(tab.getTitle())
                    .setItems(items, (d, which) -> {
                        if (listener != null) listener.onConfirm(which);
                    })
                    .setOnCancelListener(d -> {
                        if (listener != null) listener.onCancel(d);
                    })
                    .show();
        } catch (RuntimeException ignored) {
            // the activity is gone: nothing to show on
        }
    }
}
