/*
 * Wraps one inflated layout and hands out typed references to its root ConstraintLayout and seven
 * required child views. Both inflate overloads end in bind. bind looks up each view by id in a
 * fixed order and builds the instance only if every lookup succeeds; otherwise it throws, naming
 * the first id it could not find. The fields are final and set once in the private constructor, so
 * a binding always reflects the view tree it was built from.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.alarm.R;

public final class EmptyStateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Group emptyGroup;

    @NonNull
    public final AppCompatImageView emptyImage;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView actionText;

    /**
     * This constructor is private, so instances come only from bind. bind has already checked that
     * none of these arguments is null.
     */
    private EmptyStateBinding(@NonNull ConstraintLayout rootView, @NonNull Group emptyGroup,
            @NonNull AppCompatImageView emptyImage, @NonNull RecyclerView recyclerView,
            @NonNull Toolbar toolbar, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView actionText) {
        this.root = rootView;
        this.emptyGroup = emptyGroup;
        this.emptyImage = emptyImage;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the returned view is the layout root itself and
        // not the parent. The parent is still used to build layout params. When attachToParent is
        // true, parent must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_space_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyStateBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Any failed lookup breaks out of this labelled block straight to the throw, and only a
        // full pass reaches the return. Lookups stop at the first null, so if both the image and
        // the subtitle are missing, only the image id is reported.
        missingId: {
            id = R.id.emptyGroup;
            Group emptyGroup = rootView.findViewById(R.id.emptyGroup);
            if (emptyGroup == null) {
                break missingId;
            }

            id = R.id.iv_empty;
            AppCompatImageView emptyImage = rootView.findViewById(R.id.iv_empty);
            if (emptyImage == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
            if (recyclerView == null) {
                break missingId;
            }

            // The toolbar and title ids come from R classes in other packages, unlike the
            // remaining ids, so the layout must use those exact ids.
            id = com.tuya.ota.R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(com.tuya.ota.R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            id = com.tuya.sdk.log.R.id.toolbar_title;
            AppCompatTextView titleText = rootView.findViewById(com.tuya.sdk.log.R.id.toolbar_title);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            AppCompatTextView subtitleText = rootView.findViewById(R.id.subtitleText);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.actionText;
            AppCompatTextView actionText = rootView.findViewById(R.id.actionText);
            if (actionText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root view passed in is not a
            // ConstraintLayout, even when every child was found.
            return new EmptyStateBinding((ConstraintLayout) rootView, emptyGroup, emptyImage, 
                    recyclerView, toolbar, titleText, subtitleText, actionText);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        // For example, a layout without the subtitle yields a message ending in that subtitleText
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
