/*
 * Gives typed access to the activity_select_member layout through view binding: a SideBar, a
 * RecyclerView, a toolbar and its title, and cancel and confirm text views under a
 * ConstraintLayout root. inflate creates the view detached and defers to bind. bind looks up the
 * six views by ID in that order and throws a NullPointerException naming the first one absent.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.allenliu.sidebar.SideBar;
import com.tuya.ota.R;

public final class PickerDialogBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final SideBar sideBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Declared as plain TextView, so any TextView subclass under this ID satisfies the lookup.
     */
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final AppCompatTextView tvCancel;
    @NonNull
    public final AppCompatTextView tvConfirm;
    @NonNull
    private final ConstraintLayout mRootView;

    /**
     * Private: only bind builds instances, after each view was found.
     */
    private PickerDialogBinding(@NonNull ConstraintLayout rootView, @NonNull SideBar sideBar, @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvConfirm) {
        this.mRootView = rootView;
        this.sideBar = sideBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.mRootView;
    }

    @NonNull
    public static PickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PickerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches manually, so parent must be non-null when attachToParent
        // is true.
        View view = inflater.inflate(R.layout.activity_select_member, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static PickerDialogBinding bind(@NonNull View view) {
        // missingId tracks the lookup in progress, so the exception names the first ID not found.
        int missingId = R.id.bar;
        SideBar sideBar = view.findViewById(R.id.bar);
        if (sideBar != null) {
            missingId = R.id.rlv_contacts;
            // recyclerView comes from the rlv_contacts ID, and sideBar above comes from bar.
            RecyclerView recyclerView = view.findViewById(R.id.rlv_contacts);
            if (recyclerView != null) {
                missingId = R.id.toolbar;
                Toolbar toolbar = view.findViewById(R.id.toolbar);
                if (toolbar != null) {
                    // toolbar_title resolves through a different package's R class than the other
                    // IDs.
                    missingId = com.tuya.sdk.log.R.id.toolbar_title;
                    TextView toolbarTitle = view.findViewById(com.tuya.sdk.log.R.id.toolbar_title);
                    if (toolbarTitle != null) {
                        missingId = R.id.tv_cancel;
                        AppCompatTextView tvCancel = view.findViewById(R.id.tv_cancel);
                        if (tvCancel != null) {
                            missingId = R.id.tv_confirm;
                            AppCompatTextView tvConfirm = view.findViewById(R.id.tv_confirm);
                            if (tvConfirm != null) {
                                // The root cast to ConstraintLayout runs only after all six views
                                // exist; another root type throws ClassCastException.
                                return new PickerDialogBinding((ConstraintLayout) view, sideBar, recyclerView, toolbar, toolbarTitle, tvCancel, tvConfirm);
                            }
                        }
                    }
                }
            }
        }

        // The message is the fixed prefix followed by the package:type/name of the missing view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
