/*
 * Binds a small layout with a ConstraintLayout root to its button, its toolbar and the toolbar's
 * title. inflate creates the view without attaching it, optionally adds it to the parent, then
 * calls bind. bind finds the three children by ID in order and throws at the first missing one,
 * naming it by its resource name.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.ota.R;

public final class ToolbarButtonBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView title;

    /**
     * Only bind calls this, once all three lookups have returned a view.
     */
    private ToolbarButtonBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatButton button,
            @NonNull Toolbar toolbar,
            @NonNull AppCompatTextView title
    ) {
        this.root = root;
        this.button = button;
        this.toolbar = toolbar;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToolbarButtonBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarButtonBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false keeps the inflated layout as the returned view so that bind can cast it.
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_healthy_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarButtonBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks out of this block with id left at the missing ID, which the
        // lines after the block report.
        missingId: {
            id = R.id.button;
            AppCompatButton button = rootView.findViewById(id);
            if (button == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // This ID belongs to another library's R class. findViewById compares numbers only, so
            // the layout must use that exact ID.
            id = com.tuya.sdk.log.R.id.toolbar_title;
            AppCompatTextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with ClassCastException after every
            // child was found.
            return new ToolbarButtonBinding((ConstraintLayout) rootView, button, toolbar, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
