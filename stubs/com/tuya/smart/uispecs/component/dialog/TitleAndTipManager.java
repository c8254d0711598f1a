// Stand-in for the vendor's UI-spec library (not served by the registry): the title and tip text of a FamilyDialog.
package com.tuya.smart.uispecs.component.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class TitleAndTipManager extends DialogPartManager {
    private final String title;
    private final String tip;

    public TitleAndTipManager(Context context, String title, String tip, boolean bold) {
        this.title = title;
        this.tip = tip;
    }

    @Override
    protected void apply(AlertDialog.Builder builder, FamilyDialog dialog) {
        builder.setTitle(title).setMessage(tip);
    }
}
