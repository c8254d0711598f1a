// Stand-in for the vendor's UI-spec library (not served by the registry): a dialog assembled from parts
// (title, footer), shown as a plain AlertDialog.
package com.tuya.smart.uispecs.component.dialog;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FamilyDialog {
    private final List<DialogPartManager> parts;
    private final boolean cancelable;
    private AlertDialog dialog;

    private FamilyDialog(List<DialogPartManager> parts, boolean cancelable) {
        this.parts = parts;
        this.cancelable = cancelable;
    }

    public void show(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(cancelable);
        for (DialogPartManager part : parts) {
            part.apply(builder, this);
        }
        dialog = builder.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public static class Builder {
        private final List<DialogPartManager> parts = new ArrayList<>();
        private boolean cancelable = true;

        public static Builder create() {
            return new Builder();
        }

        public Builder TitleBuild(DialogPartManager title) {
            parts.add(0, title);
            return this;
        }

        public Builder FooterBuild(DialogPartManager footer) {
            parts.add(footer);
            return this;
        }

        public Builder CancelBuild(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public FamilyDialog build() {
            return new FamilyDialog(parts, cancelable);
        }
    }
}
