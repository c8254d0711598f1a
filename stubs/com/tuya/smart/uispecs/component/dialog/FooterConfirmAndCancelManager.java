// Stand-in for the vendor's UI-spec library (not served by the registry): the cancel and confirm buttons of a
// FamilyDialog; the listener is handed the dialog, and its answer says whether the dialog closes.
package com.tuya.smart.uispecs.component.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class FooterConfirmAndCancelManager extends DialogPartManager {
    private final String cancelText;
    private final String confirmText;
    private final BooleanConfirmAndCancelListener listener;
    private boolean confirmBold;
    private boolean cancelBold;

    public FooterConfirmAndCancelManager(Context context, String cancelText, String confirmText, BooleanConfirmAndCancelListener listener) {
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.listener = listener;
    }

    public void setConfirmBold(boolean bold) { confirmBold = bold; }

    public void setCancelBold(boolean bold) { cancelBold = bold; }

    @Override
    protected void apply(AlertDialog.Builder builder, FamilyDialog dialog) {
        builder.setNegativeButton(cancelText, (d, w) -> { if (listener != null) listener.onCancel(dialog); });
        builder.setPositiveButton(confirmText, (d, w) -> { if (listener != null) listener.onConfirm(dialog); });
    }
}
