/*
 * Gives typed access to the views of the dialog_edit_name layout, whose root must be a
 * ConstraintLayout. Callers either inflate the layout through one of the two inflate methods or
 * pass an already inflated view to bind. Both paths end in bind, which looks up each required
 * child by id and only then calls the private constructor. If any child is absent, bind stops at
 * the first missing id and throws a NullPointerException naming that resource.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tuya.ota.R;

public final class ConfirmDialogBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView cancelText;

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final AppCompatEditText inputField;

    @NonNull
    public final AppCompatTextView messageText;

    @NonNull
    public final AppCompatTextView secondaryText;

    @NonNull
    public final AppCompatTextView sureText;

    /**
     * Only bind calls this, after every lookup has returned non-null, so each public field holds a
     * real view for as long as the binding exists.
     */
    private ConfirmDialogBinding2(@NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatEditText inputField, @NonNull AppCompatTextView cancelText,
            @NonNull AppCompatTextView secondaryText, @NonNull TextView hintText,
            @NonNull AppCompatTextView messageText, @NonNull AppCompatTextView sureText,
            @NonNull View dividerBottom, @NonNull View dividerTop) {
        this.rootLayout = rootLayout;
        this.inputField = inputField;
        this.cancelText = cancelText;
        this.secondaryText = secondaryText;
        this.hintText = hintText;
        this.messageText = messageText;
        this.sureText = sureText;
        this.dividerBottom = dividerBottom;
        this.dividerTop = dividerTop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ConfirmDialogBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attachment, so the layout params in the XML are not resolved
        // against any container and nothing is added to a view tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfirmDialogBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and attaches by hand afterwards. This way the
        // returned View is the layout root rather than the parent, which bind needs for its cast
        // to ConstraintLayout.
        View root = inflater.inflate(R.layout.dialog_edit_name, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null; the Nullable annotation only
            // covers the detached case.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfirmDialogBinding2 bind(@NonNull View rootView) {
        // id always holds the last id tried, so after a break out of the labelled block it names
        // exactly the view that was not found.
        int id;
        missingId: {
            id = R.id.input_field;
            AppCompatEditText inputField = rootView.findViewById(id);
            if (inputField == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            AppCompatTextView cancelText = rootView.findViewById(id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.secondary_text;
            AppCompatTextView secondaryText = rootView.findViewById(id);
            if (secondaryText == null) {
                break missingId;
            }

            // The hint view's id comes from a different generated R class than the other ids, but
            // the lookup still searches the same root.
            id = com.tuya.smart.personal.R.id.tv_hint;
            TextView hintText = rootView.findViewById(id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.message_text;
            AppCompatTextView messageText = rootView.findViewById(id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.tv_sure;
            AppCompatTextView sureText = rootView.findViewById(id);
            if (sureText == null) {
                break missingId;
            }

            id = R.id.divider_bottom;
            View dividerBottom = rootView.findViewById(id);
            if (dividerBottom == null) {
                break missingId;
            }

            id = R.id.divider_top_2;
            View dividerTop = rootView.findViewById(id);
            if (dividerTop == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout. Any other root type fails
            // here with a ClassCastException instead of the missing-view error.
            return new ConfirmDialogBinding2((ConstraintLayout) rootView, inputField, cancelText,
                    secondaryText, hintText, messageText, sureText, dividerBottom, dividerTop);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
