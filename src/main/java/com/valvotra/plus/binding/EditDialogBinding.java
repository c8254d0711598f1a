/*
 * Binds seven required views of the dialog_delete_furniture layout to typed fields: an input
 * field, four text views, an extra text and a divider. inflate creates the tree and calls bind,
 * which checks each id in order and throws for the first one missing. The ids come from three
 * different R classes, but each lookup is still done by number inside this one tree, so the layout
 * must contain views carrying exactly those ids.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.ota.R;

public final class EditDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText inputEdit;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView extraText;

    @NonNull
    public final View divider;

    private EditDialogBinding(@NonNull ConstraintLayout rootView, @NonNull EditText inputEdit,
            @NonNull TextView cancelText, @NonNull TextView confirmText,
            @NonNull TextView contentText, @NonNull TextView titleText, @NonNull TextView extraText,
            @NonNull View divider) {
        this.rootView = rootView;
        this.inputEdit = inputEdit;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.contentText = contentText;
        this.titleText = titleText;
        this.extraText = extraText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the inflated view itself, which bind
        // needs. The parent only supplies layout params.
        View root = inflater.inflate(R.layout.dialog_delete_furniture, parent, false);
        // A true attachToParent requires a non-null parent, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // et_name is checked first, so it is the id reported if it and later views are all
            // missing.
            id = R.id.et_name;
            EditText inputEdit = (EditText) rootView.findViewById(id);
            if (inputEdit == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView cancelText = (TextView) rootView.findViewById(id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView confirmText = (TextView) rootView.findViewById(id);
            if (confirmText == null) {
                break missingId;
            }

            // This id is taken from a different R class than the others. The lookup matches only a
            // view in this tree that carries that numeric id.
            id = com.tuya.smart.login.R.id.tv_content;
            TextView contentText = (TextView) rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView titleText = (TextView) rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.extra_text_4;
            TextView extraText = (TextView) rootView.findViewById(id);
            if (extraText == null) {
                break missingId;
            }

            // The divider id also comes from another R class. It is kept as a plain View, so no
            // cast can fail for it.
            id = com.tuya.sdk.log.R.id.v_line;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            // The root is cast only after all seven views were found, so a non-ConstraintLayout
            // root fails here with a ClassCastException.
            return new EditDialogBinding((ConstraintLayout) rootView, inputEdit, cancelText,
                    confirmText, contentText, titleText, extraText, divider);
        }
        // The id still holds the failed lookup's value, and getResourceName turns it into a
        // readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
