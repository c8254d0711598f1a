/*
 * Wraps a view tree inflated from the activity_appointment_done layout and keeps direct references
 * to its nine required child views, so callers do not repeat lookups. Both inflate overloads build
 * the tree and hand its root to bind. bind resolves every view by id and builds the instance only
 * when all of them are found. If one is absent it throws a NullPointerException naming the first
 * absent id. The fields are final, so the holder never changes after construction.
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

import com.tuya.sdk.log.R;

public final class ConfirmDialogBinding implements androidx.viewbinding.ViewBinding {

    /**
     * Returned by getRoot. bind casts the view it receives to ConstraintLayout without a check, so
     * the layout root has to be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton confirmButton;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final View bottomLine;

    private ConfirmDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton confirmButton,
                                 @NonNull ImageView closeIcon, @NonNull View dividerTop,
                                 @NonNull TextView titleText, @NonNull TextView subtitleText,
                                 @NonNull TextView contentText, @NonNull TextView hintText,
                                 @NonNull TextView footerText, @NonNull View bottomLine) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.closeIcon = closeIcon;
        this.dividerTop = dividerTop;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentText = contentText;
        this.hintText = hintText;
        this.footerText = footerText;
        this.bottomLine = bottomLine;
    }

    /**
     * Passes a null parent and false, so the tree is not attached anywhere and the caller must add
     * getRoot to a container itself.
     */
    @NonNull
    public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the inflater returns the layout root rather than the
        // parent, and the parent only supplies layout parameters. Attachment, when asked for,
        // happens in the next step, so bind always receives the layout root.
        View root = inflater.inflate(R.layout.activity_appointment_done, parent, false);
        // Precondition: parent must be non-null whenever attachToParent is true, because it is
        // dereferenced here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfirmDialogBinding bind(@NonNull View rootView) {
        // Look up each required view; the first one missing is reported by its resource name.
        int id;
        // The labeled block gives every failed lookup one exit. Each step writes its id before
        // searching, so after a break, id still holds the id that was not found.
        missingId:
        {
            id = R.id.confirm_button;
            // findViewById searches rootView and its descendants. A match of the wrong class
            // throws ClassCastException here rather than the missing-view error.
            AppCompatButton confirmButton = (AppCompatButton) rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.iconView;
            ImageView closeIcon = (ImageView) rootView.findViewById(id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.first_divider;
            View dividerTop = rootView.findViewById(id);
            if (dividerTop == null) {
                break missingId;
            }

            id = R.id.title_text_2;
            TextView titleText = (TextView) rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text_2;
            TextView subtitleText = (TextView) rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.content_text;
            TextView contentText = (TextView) rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.hint_text;
            TextView hintText = (TextView) rootView.findViewById(id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = (TextView) rootView.findViewById(id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.v_line;
            View bottomLine = rootView.findViewById(id);
            if (bottomLine == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded.
            return new ConfirmDialogBinding((ConstraintLayout) rootView, confirmButton, closeIcon, dividerTop, titleText, subtitleText, contentText, hintText, footerText, bottomLine);
        }
        // Example: if hint_text is absent, the first six lookups succeed and id holds
        // R.id.hint_text. The message then ends with that id's full package:type/entry name as
        // returned by getResourceName.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
