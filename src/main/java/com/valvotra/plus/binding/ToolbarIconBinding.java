/*
 * Binds a layout with a ConstraintLayout root to an image view, a toolbar, the toolbar's title and
 * one more text view, using the same inflate-then-bind sequence as the other view bindings. Its
 * IDs come from three R classes: the layout, image and text IDs from the imported one, and the
 * toolbar ID and the toolbar title ID each from another. bind throws NullPointerException naming
 * the first of the four IDs it cannot find.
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

import com.tuya.smart.scene.biz.ui.R;

public final class ToolbarIconBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final TextView subtitleText;

    private ToolbarIconBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView icon,
            @NonNull Toolbar toolbar,
            @NonNull AppCompatTextView titleText,
            @NonNull TextView subtitleText
    ) {
        this.root = root;
        this.icon = icon;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToolbarIconBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarIconBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false keeps the layout's own root as the returned view for bind to cast. parent
        // must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_image_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarIconBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out with id set to the failing ID; only when all four views are
        // found does the block return.
        missingId: {
            id = R.id.iv_img;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            // Unlike the other lookups here, the toolbar ID is taken from a different R class. All
            // IDs are compared numerically, so the layout has to carry exactly these values.
            id = com.tuya.ota.R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = com.tuya.sdk.log.R.id.toolbar_title;
            AppCompatTextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // subtitleText is typed as plain TextView and is found by label_one, so any TextView
            // subclass with that ID satisfies it.
            id = R.id.label_one;
            TextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            // The cast happens only after all four lookups succeed, so a root of another type
            // fails with ClassCastException here rather than with NullPointerException.
            return new ToolbarIconBinding((ConstraintLayout) rootView, icon, toolbar, titleText, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
