/*
 * Inflates or wraps a layout whose root is a ConstraintLayout and resolves five required child
 * views into final fields, so callers get typed access without repeated lookups. Both inflate
 * overloads end in bind, which looks up each child by ID in a fixed order and throws on the first
 * one absent. The constructor is private, so every instance comes from bind with all fields
 * non-null.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.home.ui.R;

public final class LockToolbarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView lockIcon;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView toolbarTitle;

    @NonNull
    public final TextView contentText;

    private LockToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView lockIcon,
            @NonNull ConstraintLayout contentLayout, @NonNull Toolbar toolbar,
            @NonNull AppCompatTextView toolbarTitle, @NonNull TextView contentText) {
        this.rootView = rootView;
        this.lockIcon = lockIcon;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.contentText = contentText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LockToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attach false means no view is attached and the inflater generates no
        // layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LockToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; attaching is done separately below, and a true flag requires a
        // non-null parent or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_lock_table, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LockToolbarBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path. id is set
        // before each lookup, so after a break it still holds the ID that was not found.
        missingId: {
            id = R.id.iv_lock;
            ImageView lockIcon = rootView.findViewById(id);
            if (lockIcon == null) {
                break missingId;
            }

            id = R.id.content_layout_4;
            ConstraintLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            // This lookup and the title lookup use ID constants from other packages' R classes;
            // findViewById compares only integer IDs, so these must equal the IDs the inflated
            // layout assigned.
            id = com.tuya.ota.R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = com.tuya.sdk.log.R.id.toolbar_title;
            AppCompatTextView toolbarTitle = rootView.findViewById(id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.content_text_2;
            TextView contentText = rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws a ClassCastException here.
            return new LockToolbarBinding((ConstraintLayout) rootView, lockIcon, contentLayout,
                    toolbar, toolbarTitle, contentText);
        }
        // getResourceName turns the integer ID into its package:type/name form for the message;
        // for example, a missing lock icon reports the iv_lock entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
