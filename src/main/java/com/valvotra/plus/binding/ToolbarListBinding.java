/*
 * Wraps a screen layout made of a toolbar, its title view and a RecyclerView under a
 * ConstraintLayout root, and checks on creation that all three exist. inflate builds the tree
 * unattached, adds it to the parent only when asked, then calls bind. bind looks the views up in
 * order and throws with the name of the first ID it cannot find.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.ota.R;

public final class ToolbarListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView toolbarTitle;

    private ToolbarListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView listView,
            @NonNull Toolbar toolbar, @NonNull AppCompatTextView toolbarTitle) {
        this.rootView = rootView;
        this.listView = listView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false flag return a detached root with no parent-generated layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach; a true attachToParent needs a non-null parent, or
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_station_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarListBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so a break leaves the missing ID in it. For example, if the
        // toolbar is absent the message names toolbar and the title lookup never runs.
        missingId: {
            id = R.id.list_view_2;
            RecyclerView listView = rootView.findViewById(id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The title ID comes from another package's R class; findViewById compares only the
            // integer, which must match the ID in the inflated layout.
            id = com.tuya.sdk.log.R.id.toolbar_title;
            AppCompatTextView toolbarTitle = rootView.findViewById(id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // The cast fails with a ClassCastException if the layout root is not a
            // ConstraintLayout.
            return new ToolbarListBinding((ConstraintLayout) rootView, listView, toolbar,
                    toolbarTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
