/*
 * Inflates the abs_web_act layout and finds its five required child views by ID, keeping them in
 * final fields. Both inflate overloads lead to bind, which either builds the binding or throws,
 * naming the first ID it could not find. getRoot returns the inflated root, which must be a
 * ConstraintLayout.
 */
package com.valvotra.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.valvotra.common.R;
import com.valvotra.common.component.view.MultiStateLayout;

public final class AbsWebBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clToolbar;

    @NonNull
    public final MultiStateLayout multiStateLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    private AbsWebBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clToolbar,
            @NonNull MultiStateLayout multiStateLayout, @NonNull ProgressBar progressBar,
            @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.clToolbar = clToolbar;
        this.multiStateLayout = multiStateLayout;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AbsWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AbsWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching keeps the layout root as the returned view; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.abs_web_act, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AbsWebBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID before searching, so after a break id holds the ID that was
        // not found.
        missingId: {
            id = R.id.cl_toolbar;
            ConstraintLayout clToolbar = rootView.findViewById(id);
            if (clToolbar == null) {
                break missingId;
            }

            id = R.id.multi_state_layout;
            MultiStateLayout multiStateLayout = rootView.findViewById(id);
            if (multiStateLayout == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = rootView.findViewById(id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // The root view is cast, so a root that is not a ConstraintLayout throws
            // ClassCastException.
            return new AbsWebBinding((ConstraintLayout) rootView, clToolbar, multiStateLayout,
                    progressBar, toolbar, toolbarTitle);
        }
        // Turns the numeric ID into its resource name so the exception message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
