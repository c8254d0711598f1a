/*
 * Binds the views of the activity_group_member_search layout. inflate builds the view tree, and
 * bind then looks up the search field, list container, list, cancel text and empty-state text by
 * id and keeps them in final fields. bind stops at the first id it cannot find and throws a
 * NullPointerException naming it, so a returned binding holds all five views plus the root cast to
 * ConstraintLayout.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.ota.R;

public final class EditTextListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final EditText editText;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView emptyText;

    private EditTextListBinding(@NonNull ConstraintLayout root, @NonNull EditText editText, @NonNull LinearLayout contentLayout,
                           @NonNull RecyclerView recyclerView, @NonNull TextView cancelText, @NonNull TextView emptyText) {
        this.root = root;
        this.editText = editText;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.cancelText = cancelText;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static EditTextListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditTextListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params from it, but attaching is
        // always refused here and done by addView only when asked; attachToParent true therefore
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_group_member_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditTextListBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that a break out of the labeled block leaves it naming
        // the view that failed. For example, if tv_cancel is absent, the first three lookups pass
        // and id is R.id.tv_cancel when the exception is built.
        int id;
        missingId:
        {
            id = R.id.et_search;
            EditText editText = rootView.findViewById(R.id.et_search);
            if (editText == null) {
                break missingId;
            }
            id = R.id.ll_list_container;
            LinearLayout contentLayout = rootView.findViewById(R.id.ll_list_container);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.tv_cancel;
            TextView cancelText = rootView.findViewById(R.id.tv_cancel);
            if (cancelText == null) {
                break missingId;
            }
            // This id comes from another package's R class, so the layout's empty-state text must
            // use that shared id for the lookup to succeed.
            id = com.tuya.smart.panel.R.id.tv_empty;
            TextView emptyText = rootView.findViewById(com.tuya.smart.panel.R.id.tv_empty);
            if (emptyText == null) {
                break missingId;
            }
            // The cast needs the layout root to be a ConstraintLayout; if it is not, a
            // ClassCastException is thrown even though every child was found.
            return new EditTextListBinding((ConstraintLayout) rootView, editText, contentLayout, recyclerView, cancelText, emptyText);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // resource name for the message.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
