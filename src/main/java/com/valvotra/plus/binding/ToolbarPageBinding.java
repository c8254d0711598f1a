/*
 * Gives typed access to the views of the activity_fingerprint_add layout, under a ConstraintLayout
 * root. The views are a toolbar with a back icon and a title, two further text views, a guideline
 * and an inner ConstraintLayout. Both inflate methods end in bind, which resolves each id in order
 * and constructs the binding only when all seven views are present. Otherwise bind throws a
 * NullPointerException with the resource name of the first missing view.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

import com.tuya.ota.R;

public final class ToolbarPageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView actionText;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * A Guideline is a layout-only helper that is not drawn. Other children of the
     * ConstraintLayout can constrain themselves to its position.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final AppCompatImageView backIcon;

    @NonNull
    public final AppCompatTextView rightText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView titleText;

    private ToolbarPageBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatTextView actionText, @NonNull ConstraintLayout contentLayout,
            @NonNull Guideline guideline, @NonNull AppCompatImageView backIcon,
            @NonNull AppCompatTextView rightText, @NonNull Toolbar toolbar,
            @NonNull AppCompatTextView titleText) {
        this.rootLayout = rootLayout;
        this.actionText = actionText;
        this.contentLayout = contentLayout;
        this.guideline = guideline;
        this.backIcon = backIcon;
        this.rightText = rightText;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ToolbarPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, giving a standalone tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches afterwards, so bind receives the layout root itself and
        // not the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_fingerprint_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarPageBinding bind(@NonNull View rootView) {
        // id keeps the last id tried, so after a break it names the missing view.
        int id;
        missingId: {
            id = R.id.guideline;
            Guideline guideline = rootView.findViewById(id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.iv_back;
            AppCompatImageView backIcon = rootView.findViewById(id);
            if (backIcon == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The title id comes from a different generated R class than the other ids, but it is
            // still looked up under the same root.
            id = com.tuya.sdk.log.R.id.toolbar_title;
            AppCompatTextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.action_text_2;
            AppCompatTextView actionText = rootView.findViewById(id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.right_text;
            AppCompatTextView rightText = rootView.findViewById(id);
            if (rightText == null) {
                break missingId;
            }

            // The inner layout is found under the divider_top id. Because the local variable is a
            // ConstraintLayout, that view must be one, or the assignment throws a
            // ClassCastException.
            id = R.id.divider_top;
            ConstraintLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ConstraintLayout.
            return new ToolbarPageBinding((ConstraintLayout) rootView, actionText, contentLayout,
                    guideline, backIcon, rightText, toolbar, titleText);
        }
        // Only reached through a break. The resource name makes the exception message identify the
        // exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
