// Stand-in for the vendor's UI-spec library (not served by the registry): one part (title, footer) of a
// FamilyDialog; it puts its texts and buttons on the AlertDialog builder the dialog is made with.
package com.tuya.smart.uispecs.component.dialog;

import android.app.AlertDialog;

public abstract class DialogPartManager {
    /** Puts this part on the builder; the dialog is given so that buttons can close it. */
    protected abstract void apply(AlertDialog.Builder builder, FamilyDialog dialog);
}
