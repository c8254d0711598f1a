// Stand-in for the vendor's UI-spec library (not served by the registry): the title of a FamilyDialog.
package com.tuya.smart.uispecs.component.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class TitleManager extends DialogPartManager {
    private final String title;

    public TitleManager(Context context, String title, boolean bold) {
        this.title = title;
    }

    @Override
    protected void apply(AlertDialog.Builder builder, FamilyDialog dialog) {
        builder.setTitle(title);
    }
}
