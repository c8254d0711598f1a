/*
 * Holds typed references to the views of the dialog_bind_furniture layout so callers reach them
 * without repeated lookups. Both inflate overloads create the view tree and hand it to bind. bind
 * looks up eleven required views by id anywhere beneath the root, then either builds the binding
 * or throws. The root must be a ConstraintLayout, since bind casts it, and every field is set once
 * in the private constructor, so a binding obtained here always holds non-null views.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.sdk.log.R;

public final class ActionItemBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns the same view object that was passed
     * to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final AppCompatImageView firstIcon;

    @NonNull
    public final AppCompatImageView secondIcon;

    @NonNull
    public final AppCompatImageView thirdIcon;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView detailText;

    @NonNull
    public final AppCompatTextView statusText;

    @NonNull
    public final AppCompatTextView valueText;

    @NonNull
    public final AppCompatTextView actionText;

    /**
     * Typed as a plain View because bind does not cast it, so any view class carrying the id
     * v_line is accepted.
     */
    @NonNull
    public final View divider;

    private ActionItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton button,
            @NonNull AppCompatImageView firstIcon, @NonNull AppCompatImageView secondIcon,
            @NonNull AppCompatImageView thirdIcon, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView detailText,
            @NonNull AppCompatTextView statusText, @NonNull AppCompatTextView valueText,
            @NonNull AppCompatTextView actionText, @NonNull View divider) {
        this.rootView = rootView;
        this.button = button;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.statusText = statusText;
        this.valueText = valueText;
        this.actionText = actionText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, because LayoutInflater would otherwise return
        // the parent instead of the new view and bind would search the wrong tree. Passing parent
        // still lets the inflater build layout params for the root.
        View root = inflater.inflate(R.layout.dialog_bind_furniture, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Checks run in this fixed order, so when several views are missing only the first
            // one, button_2 here, is reported. findViewById searches the whole tree under
            // rootView, so each view may sit at any depth.
            id = R.id.button_2;
            AppCompatButton button = (AppCompatButton) rootView.findViewById(id);
            if (button == null) {
                break missingId;
            }

            id = R.id.first_icon;
            AppCompatImageView firstIcon = (AppCompatImageView) rootView.findViewById(id);
            if (firstIcon == null) {
                break missingId;
            }

            id = R.id.second_icon;
            AppCompatImageView secondIcon = (AppCompatImageView) rootView.findViewById(id);
            if (secondIcon == null) {
                break missingId;
            }

            id = R.id.third_icon;
            AppCompatImageView thirdIcon = (AppCompatImageView) rootView.findViewById(id);
            if (thirdIcon == null) {
                break missingId;
            }

            id = R.id.title_text_4;
            AppCompatTextView titleText = (AppCompatTextView) rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text_4;
            AppCompatTextView subtitleText = (AppCompatTextView) rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.detail_text;
            AppCompatTextView detailText = (AppCompatTextView) rootView.findViewById(id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.status_text;
            AppCompatTextView statusText = (AppCompatTextView) rootView.findViewById(id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.value_text_2;
            AppCompatTextView valueText = (AppCompatTextView) rootView.findViewById(id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.action_text;
            AppCompatTextView actionText = (AppCompatTextView) rootView.findViewById(id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.v_line;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            // Every view is found before this cast runs, so a missing view is reported first. A
            // root that is not a ConstraintLayout then fails with a ClassCastException.
            return new ActionItemBinding((ConstraintLayout) rootView, button, firstIcon,
                    secondIcon, thirdIcon, titleText, subtitleText, detailText, statusText,
                    valueText, actionText, divider);
        }
        // Turns the numeric id left by the block into its full resource name, so the message names
        // the missing view rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
