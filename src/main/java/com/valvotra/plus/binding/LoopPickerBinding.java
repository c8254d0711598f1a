/*
 * Holds typed references to a layout with a LoopView, cancel and sure labels, a title and a
 * divider, all under a ConstraintLayout root. The inflate overloads build the view tree and pass
 * its root to bind. bind checks for each of the five children by id in a set order and throws if
 * any is absent, so callers can use every field without null checks.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.ota.R;
import com.weigan.loopview.LoopView;

public final class LoopPickerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final LoopView picker;

    @NonNull
    public final AppCompatTextView cancelText;

    @NonNull
    public final AppCompatTextView sureText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Typed as a plain View because only its presence is checked, so a view of any class under
     * that id is accepted.
     */
    @NonNull
    public final View divider;

    /**
     * Parameters follow the same order as the lookups in bind. Three of them share a type, so
     * swapping two would still compile but attach the wrong labels.
     */
    private LoopPickerBinding(@NonNull ConstraintLayout rootView, @NonNull LoopView picker,
            @NonNull AppCompatTextView cancelText, @NonNull AppCompatTextView sureText,
            @NonNull AppCompatTextView titleText, @NonNull View divider) {
        this.root = rootView;
        this.picker = picker;
        this.cancelText = cancelText;
        this.sureText = sureText;
        this.titleText = titleText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LoopPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoopPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches by hand, so the binding's root is the inflated layout.
        // parent may be null only when attachToParent is false.
        View root = inflater.inflate(R.layout.dialog_time_duraction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoopPickerBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Lookups run picker, cancel, sure, title and then divider. When several are missing, only
        // the first in that order is named.
        missingId: {
            id = R.id.picker;
            LoopView picker = rootView.findViewById(R.id.picker);
            if (picker == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            AppCompatTextView cancelText = rootView.findViewById(R.id.tv_cancel);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.tv_sure;
            AppCompatTextView sureText = rootView.findViewById(R.id.tv_sure);
            if (sureText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView titleText = rootView.findViewById(R.id.tv_title);
            if (titleText == null) {
                break missingId;
            }

            // The divider's id comes from a different package's R class than the rest, so the
            // layout must reference that same id.
            id = com.tuya.sdk.log.R.id.v_line;
            View divider = rootView.findViewById(com.tuya.sdk.log.R.id.v_line);
            if (divider == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed. The root cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new LoopPickerBinding((ConstraintLayout) rootView, picker, cancelText, sureText, 
                    titleText, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps bind's NonNull contract, so callers never check
        // the result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
