/*
 * Gives typed access to six required views of the activity_finger_done layout, whose root is a
 * ConstraintLayout. inflate builds the tree and passes it to bind. bind looks each view up by id
 * in a fixed order and throws, naming the first id it cannot find. Otherwise it fills the private
 * constructor, so every field of a returned binding is non-null.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.personal.R;

public final class DialogButtonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton submitButton;

    @NonNull
    public final ImageView iconView;

    /**
     * A ConstraintLayout nested inside the root, separate from rootView itself.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView hintText;

    private DialogButtonBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton submitButton, @NonNull ImageView iconView,
            @NonNull ConstraintLayout contentLayout, @NonNull View divider,
            @NonNull TextView titleText, @NonNull TextView hintText) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.titleText = titleText;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the inflater returns the new view and not the
        // parent. The parent is still used to build the root's layout params.
        View root = inflater.inflate(R.layout.activity_finger_done, parent, false);
        // With attachToParent true, a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogButtonBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The order of these lookups decides which id appears in the exception when more than
            // one view is absent; action_button is checked first.
            id = R.id.action_button;
            AppCompatButton submitButton = (AppCompatButton) rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.iconView;
            ImageView iconView = (ImageView) rootView.findViewById(id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.content_layout_2;
            ConstraintLayout contentLayout = (ConstraintLayout) rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.first_divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            // The view with id footer_text is exposed as titleText, so the field name does not
            // follow the id.
            id = R.id.footer_text;
            TextView titleText = (TextView) rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView hintText = (TextView) rootView.findViewById(id);
            if (hintText == null) {
                break missingId;
            }

            // All lookups succeed before this cast, so a root that is not a ConstraintLayout fails
            // here with a ClassCastException rather than a missing-view error.
            return new DialogButtonBinding((ConstraintLayout) rootView, submitButton, iconView,
                    contentLayout, divider, titleText, hintText);
        }
        // Converts the id of the failed lookup into its resource name so the exception message
        // identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
