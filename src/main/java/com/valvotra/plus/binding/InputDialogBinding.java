/*
 * Gives typed access to the views of the dialog_device_info_update layout through view binding.
 * inflate creates the layout detached and hands it to bind, which looks up eight child views by ID
 * in a fixed order. bind stops at the first lookup that returns null and throws a
 * NullPointerException naming that ID. Only a layout with all eight present, under a
 * ConstraintLayout root, yields an instance.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tuya.ota.R;

public final class InputDialogBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final AppCompatEditText editText;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final AppCompatTextView tvHint;
    @NonNull
    public final AppCompatTextView tvLabel;
    @NonNull
    public final AppCompatTextView tvTextA;
    @NonNull
    public final AppCompatTextView tvSure;
    @NonNull
    public final View dividerOne;
    @NonNull
    public final View dividerLine;
    @NonNull
    private final ConstraintLayout mRootView;

    /**
     * Private, so instances come only from bind after every view was found.
     */
    private InputDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatEditText editText, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvHint, @NonNull AppCompatTextView tvLabel, @NonNull AppCompatTextView tvTextA, @NonNull AppCompatTextView tvSure, @NonNull View dividerOne, @NonNull View dividerLine) {
        this.mRootView = rootView;
        this.editText = editText;
        this.tvTitle = tvTitle;
        this.tvHint = tvHint;
        this.tvLabel = tvLabel;
        this.tvTextA = tvTextA;
        this.tvSure = tvSure;
        this.dividerOne = dividerOne;
        this.dividerLine = dividerLine;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.mRootView;
    }

    @NonNull
    public static InputDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the view itself, so the binding wraps
        // the inflated view rather than parent; parent must be non-null when attachToParent is
        // true, or addView throws NullPointerException.
        View view = inflater.inflate(R.layout.dialog_device_info_update, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static InputDialogBinding bind(@NonNull View view) {
        // missingId is advanced before each lookup, so when the chain breaks it holds the ID that
        // was not found.
        int missingId = R.id.edit_text;
        AppCompatEditText editText = view.findViewById(R.id.edit_text);
        if (editText != null) {
            missingId = R.id.tv_cancel;
            // tvTitle is filled from tv_cancel, and tvLabel and tvTextA below come from
            // secondary_text and message_text.
            AppCompatTextView tvTitle = view.findViewById(R.id.tv_cancel);
            if (tvTitle != null) {
                missingId = R.id.tv_hint;
                AppCompatTextView tvHint = view.findViewById(R.id.tv_hint);
                if (tvHint != null) {
                    missingId = R.id.secondary_text;
                    AppCompatTextView tvLabel = view.findViewById(R.id.secondary_text);
                    if (tvLabel != null) {
                        missingId = R.id.message_text;
                        AppCompatTextView tvTextA = view.findViewById(R.id.message_text);
                        if (tvTextA != null) {
                            missingId = R.id.tv_sure;
                            AppCompatTextView tvSure = view.findViewById(R.id.tv_sure);
                            if (tvSure != null) {
                                missingId = R.id.divider_bottom;
                                View dividerOne = view.findViewById(R.id.divider_bottom);
                                if (dividerOne != null) {
                                    // This ID is taken from a different package's R class than the
                                    // others.
                                    missingId = com.tuya.sdk.log.R.id.v_line;
                                    View dividerLine = view.findViewById(com.tuya.sdk.log.R.id.v_line);
                                    if (dividerLine != null) {
                                        // The root cast to ConstraintLayout runs only after all
                                        // eight views exist; another root type throws
                                        // ClassCastException.
                                        return new InputDialogBinding((ConstraintLayout) view, editText, tvTitle, tvHint, tvLabel, tvTextA, tvSure, dividerOne, dividerLine);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only after a failed lookup; getResourceName renders the ID as package:type/name
        // for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
