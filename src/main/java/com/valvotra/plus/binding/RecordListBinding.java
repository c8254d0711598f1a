/*
 * Gives typed access to eleven required views of the activity_select_group layout: an empty-state
 * group with its icon and text, a RecyclerView, a Toolbar and several text views. inflate creates
 * the tree and passes it to bind. bind finds each view by id in a fixed order, using ids from four
 * R classes, and either builds the binding through the private constructor or throws, naming the
 * first missing id. The root must be a ConstraintLayout because bind casts it.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.alarm.R;

public final class RecordListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Group, whose visibility setting is applied to every view it references.
     */
    @NonNull
    public final Group emptyGroup;

    @NonNull
    public final ImageView emptyIcon;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * This is the appcompat Toolbar, so the cast in bind fails with a ClassCastException if the
     * layout uses the platform Toolbar class under that id.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final AppCompatTextView cancelText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final AppCompatTextView confirmText;

    @NonNull
    public final TextView extraText;

    @NonNull
    public final TextView emptyText;

    private RecordListBinding(@NonNull ConstraintLayout rootView, @NonNull Group emptyGroup,
            @NonNull ImageView emptyIcon, @NonNull RecyclerView recyclerView,
            @NonNull Toolbar toolbar, @NonNull AppCompatTextView titleText,
            @NonNull TextView subtitleText, @NonNull AppCompatTextView cancelText,
            @NonNull TextView hintText, @NonNull AppCompatTextView confirmText,
            @NonNull TextView extraText, @NonNull TextView emptyText) {
        this.rootView = rootView;
        this.emptyGroup = emptyGroup;
        this.emptyIcon = emptyIcon;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.cancelText = cancelText;
        this.hintText = hintText;
        this.confirmText = confirmText;
        this.extraText = extraText;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecordListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is neither given container layout params nor
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecordListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the new view for bind. Passing parent only
        // lets it create matching layout params.
        View root = inflater.inflate(R.layout.activity_select_group, parent, false);
        // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecordListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // empty_group is checked first. Later views are reported only if every earlier lookup
            // succeeded.
            id = R.id.empty_group;
            Group emptyGroup = (Group) rootView.findViewById(id);
            if (emptyGroup == null) {
                break missingId;
            }

            id = R.id.iv_empty;
            ImageView emptyIcon = (ImageView) rootView.findViewById(id);
            if (emptyIcon == null) {
                break missingId;
            }

            id = R.id.recycler_view_2;
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The id comes from another R class but is matched by number inside this tree, so the
            // layout must carry exactly this id.
            id = com.tuya.ota.R.id.toolbar;
            Toolbar toolbar = (Toolbar) rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = com.tuya.sdk.log.R.id.toolbar_title;
            AppCompatTextView titleText = (AppCompatTextView) rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = (TextView) rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            id = com.tuya.ota.R.id.tv_cancel;
            AppCompatTextView cancelText = (AppCompatTextView) rootView.findViewById(id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.hint_text_2;
            TextView hintText = (TextView) rootView.findViewById(id);
            if (hintText == null) {
                break missingId;
            }

            id = com.tuya.ota.R.id.tv_confirm;
            AppCompatTextView confirmText = (AppCompatTextView) rootView.findViewById(id);
            if (confirmText == null) {
                break missingId;
            }

            id = R.id.extra_text;
            TextView extraText = (TextView) rootView.findViewById(id);
            if (extraText == null) {
                break missingId;
            }

            id = com.tuya.smart.panel.R.id.tv_empty;
            TextView emptyText = (TextView) rootView.findViewById(id);
            if (emptyText == null) {
                break missingId;
            }

            // The root cast comes after all eleven lookups, so a non-ConstraintLayout root fails
            // with a ClassCastException only when every view was found.
            return new RecordListBinding((ConstraintLayout) rootView, emptyGroup, emptyIcon,
                    recyclerView, toolbar, titleText, subtitleText, cancelText, hintText,
                    confirmText, extraText, emptyText);
        }
        // Uses the id of the failed lookup to build a readable resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
