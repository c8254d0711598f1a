// Stand-in for the vendor's UI-spec library (not served by the registry): a dialog listener whose answer
// says whether the dialog closes.
package com.tuya.smart.uispecs.component.dialog;

public interface BooleanConfirmAndCancelListener {
    boolean onConfirm(Object o);

    boolean onCancel(Object o);
}
