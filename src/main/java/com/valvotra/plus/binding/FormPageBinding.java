/*
 * Gives typed access to seventeen child views of the activity_set_password layout plus its
 * ConstraintLayout root. The children include a toolbar with its title, three check boxes, three
 * text inputs, labels, dividers, a constraint Group and a submit button. inflate builds the view
 * tree and hands it to bind, and bind can also be called directly on a tree inflated elsewhere.
 * bind resolves each id in turn and builds the binding only when all of them are found. Otherwise
 * it throws a NullPointerException carrying the name of the first missing id.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;

import com.tuya.ota.R;

/**
 * Fields are public and final so callers reach each view directly. The root stays private and is
 * exposed only through getRoot, as the ViewBinding interface requires.
 */
public final class FormPageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView caption;

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final View dividerMiddle;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final AppCompatTextView footerText;

    /**
     * A ConstraintLayout Group is a helper that applies its visibility and elevation to the views
     * it references, so changing this one view affects all of its members together.
     */
    @NonNull
    public final Group formGroup;

    @NonNull
    public final AppCompatCheckBox firstCheckBox;

    @NonNull
    public final AppCompatEditText firstInput;

    @NonNull
    public final AppCompatTextView leftLabel;

    @NonNull
    public final AppCompatTextView rightLabel;

    @NonNull
    public final AppCompatCheckBox secondCheckBox;

    @NonNull
    public final AppCompatEditText secondInput;

    @NonNull
    public final AppCompatButton submitButton;

    @NonNull
    public final AppCompatCheckBox thirdCheckBox;

    @NonNull
    public final AppCompatEditText thirdInput;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView toolbarTitle;

    /**
     * The parameter order differs from the lookup order in bind, so the call at the end of bind
     * must list its arguments in this constructor's order. Many parameters share a type, so
     * swapping two would still compile but wire the wrong view to a field.
     */
    private FormPageBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView caption,
            @NonNull View dividerBottom, @NonNull View dividerMiddle, @NonNull View dividerTop,
            @NonNull AppCompatTextView footerText, @NonNull Group formGroup,
            @NonNull AppCompatCheckBox firstCheckBox, @NonNull AppCompatEditText firstInput,
            @NonNull AppCompatTextView leftLabel, @NonNull AppCompatTextView rightLabel,
            @NonNull AppCompatCheckBox secondCheckBox, @NonNull AppCompatEditText secondInput,
            @NonNull AppCompatButton submitButton, @NonNull AppCompatCheckBox thirdCheckBox,
            @NonNull AppCompatEditText thirdInput, @NonNull Toolbar toolbar,
            @NonNull AppCompatTextView toolbarTitle) {
        this.rootLayout = rootLayout;
        this.caption = caption;
        this.dividerBottom = dividerBottom;
        this.dividerMiddle = dividerMiddle;
        this.dividerTop = dividerTop;
        this.footerText = footerText;
        this.formGroup = formGroup;
        this.firstCheckBox = firstCheckBox;
        this.firstInput = firstInput;
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
        this.secondCheckBox = secondCheckBox;
        this.secondInput = secondInput;
        this.submitButton = submitButton;
        this.thirdCheckBox = thirdCheckBox;
        this.thirdInput = thirdInput;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FormPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, which gives a standalone tree, for example
        // for an activity's content view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds the root by hand afterwards, so bind always receives the
        // layout root itself and never the parent.
        View root = inflater.inflate(R.layout.activity_set_password, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormPageBinding bind(@NonNull View rootView) {
        // id keeps the last id tried, so after a break it identifies the view that was absent.
        int id;
        missingId: {
            // Lookups run in a fixed order. If several views are missing, only the first one in
            // this order is reported.
            id = R.id.submit_button_3;
            AppCompatButton submitButton = rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.first_check_box;
            AppCompatCheckBox firstCheckBox = rootView.findViewById(id);
            if (firstCheckBox == null) {
                break missingId;
            }

            id = R.id.second_check_box;
            AppCompatCheckBox secondCheckBox = rootView.findViewById(id);
            if (secondCheckBox == null) {
                break missingId;
            }

            id = R.id.third_check_box;
            AppCompatCheckBox thirdCheckBox = rootView.findViewById(id);
            if (thirdCheckBox == null) {
                break missingId;
            }

            id = R.id.first_input;
            AppCompatEditText firstInput = rootView.findViewById(id);
            if (firstInput == null) {
                break missingId;
            }

            id = R.id.second_input;
            AppCompatEditText secondInput = rootView.findViewById(id);
            if (secondInput == null) {
                break missingId;
            }

            id = R.id.third_input;
            AppCompatEditText thirdInput = rootView.findViewById(id);
            if (thirdInput == null) {
                break missingId;
            }

            id = R.id.form_group;
            Group formGroup = rootView.findViewById(id);
            if (formGroup == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The toolbar title id comes from a different generated R class than the other ids,
            // but the view is still searched for under the same root.
            id = com.tuya.sdk.log.R.id.toolbar_title;
            AppCompatTextView toolbarTitle = rootView.findViewById(id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.left_label;
            AppCompatTextView leftLabel = rootView.findViewById(id);
            if (leftLabel == null) {
                break missingId;
            }

            id = R.id.right_label;
            AppCompatTextView rightLabel = rootView.findViewById(id);
            if (rightLabel == null) {
                break missingId;
            }

            id = R.id.footer_text_2;
            AppCompatTextView footerText = rootView.findViewById(id);
            if (footerText == null) {
                break missingId;
            }

            // caption is found under the tv_title id and is separate from toolbarTitle above. Both
            // views must exist for bind to succeed.
            id = R.id.tv_title;
            TextView caption = rootView.findViewById(id);
            if (caption == null) {
                break missingId;
            }

            id = R.id.divider_bottom_3;
            View dividerBottom = rootView.findViewById(id);
            if (dividerBottom == null) {
                break missingId;
            }

            id = R.id.divider_middle_2;
            View dividerMiddle = rootView.findViewById(id);
            if (dividerMiddle == null) {
                break missingId;
            }

            id = R.id.divider_top_3;
            View dividerTop = rootView.findViewById(id);
            if (dividerTop == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // fails here with a ClassCastException.
            return new FormPageBinding((ConstraintLayout) rootView, caption, dividerBottom,
                    dividerMiddle, dividerTop, footerText, formGroup, firstCheckBox, firstInput,
                    leftLabel, rightLabel, secondCheckBox, secondInput, submitButton, thirdCheckBox,
                    thirdInput, toolbar, toolbarTitle);
        }
        // Only reached through a break. The numeric id is converted to its resource name so the
        // exception names the exact missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
