/*
 * Binds a layout with a checkbox, an editable text field, a RecyclerView, a toolbar and ten text
 * views inside a ConstraintLayout root, exposing each as a final public field. The inflate
 * overloads create the tree and call bind. bind looks up fourteen children by id in order and
 * throws for the first one missing. It also reuses the root itself as the container field instead
 * of looking that up.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.ota.R;

public final class ToolbarSearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final CheckBox checkBox;

    /**
     * Always the same object that getRoot returns, because bind assigns the cast root here rather
     * than searching for a child.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final EditText editText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final TextView tertiaryText;

    @NonNull
    public final TextView quaternaryText;

    @NonNull
    public final TextView quinaryText;

    @NonNull
    public final TextView senaryText;

    @NonNull
    public final TextView septenaryText;

    @NonNull
    public final TextView octonaryText;

    /**
     * Both ConstraintLayout parameters receive the root from bind. Keep the order here in sync
     * with the call at the end of bind, since many parameters share a type.
     */
    private ToolbarSearchBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
            @NonNull ConstraintLayout container, @NonNull EditText editText,
            @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar,
            @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
            @NonNull TextView primaryText, @NonNull TextView secondaryText,
            @NonNull TextView tertiaryText, @NonNull TextView quaternaryText,
            @NonNull TextView quinaryText, @NonNull TextView senaryText,
            @NonNull TextView septenaryText, @NonNull TextView octonaryText) {
        this.root = rootView;
        this.checkBox = checkBox;
        this.container = container;
        this.editText = editText;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.quaternaryText = quaternaryText;
        this.quinaryText = quinaryText;
        this.senaryText = senaryText;
        this.septenaryText = septenaryText;
        this.octonaryText = octonaryText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToolbarSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so bind gets the layout root, then attaches by hand. parent may be
        // null only when attachToParent is false.
        View root = inflater.inflate(R.layout.activity_furniture_bind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarSearchBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // The container step below sets no id and cannot return null, so id still holds the
        // checkBox value there. The next lookup overwrites id before any break can happen.
        missingId: {
            id = R.id.checkBox;
            CheckBox checkBox = rootView.findViewById(R.id.checkBox);
            if (checkBox == null) {
                break missingId;
            }

            // The root serves directly as the container. A root that is not a ConstraintLayout
            // throws ClassCastException here, before the remaining lookups run.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.editText;
            EditText editText = rootView.findViewById(R.id.editText);
            if (editText == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            // titleText uses this layout's own titleText id, while subtitleText below takes the
            // toolbar title id from a separate package's R class.
            id = R.id.titleText;
            AppCompatTextView titleText = rootView.findViewById(R.id.titleText);
            if (titleText == null) {
                break missingId;
            }

            id = com.tuya.sdk.log.R.id.toolbar_title;
            AppCompatTextView subtitleText = rootView.findViewById(com.tuya.sdk.log.R.id.toolbar_title);
            if (subtitleText == null) {
                break missingId;
            }

            // The eight plain TextView fields map to tv_confirm and then tv_sub_title1 through
            // tv_sub_title7, in that order. For example, quinaryText is tv_sub_title4 and
            // octonaryText is tv_sub_title7.
            id = R.id.tv_confirm;
            TextView primaryText = rootView.findViewById(R.id.tv_confirm);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.tv_sub_title1;
            TextView secondaryText = rootView.findViewById(R.id.tv_sub_title1);
            if (secondaryText == null) {
                break missingId;
            }

            id = R.id.tv_sub_title2;
            TextView tertiaryText = rootView.findViewById(R.id.tv_sub_title2);
            if (tertiaryText == null) {
                break missingId;
            }

            id = R.id.tv_sub_title3;
            TextView quaternaryText = rootView.findViewById(R.id.tv_sub_title3);
            if (quaternaryText == null) {
                break missingId;
            }

            id = R.id.tv_sub_title4;
            TextView quinaryText = rootView.findViewById(R.id.tv_sub_title4);
            if (quinaryText == null) {
                break missingId;
            }

            id = R.id.tv_sub_title5;
            TextView senaryText = rootView.findViewById(R.id.tv_sub_title5);
            if (senaryText == null) {
                break missingId;
            }

            id = R.id.tv_sub_title6;
            TextView septenaryText = rootView.findViewById(R.id.tv_sub_title6);
            if (septenaryText == null) {
                break missingId;
            }

            id = R.id.tv_sub_title7;
            TextView octonaryText = rootView.findViewById(R.id.tv_sub_title7);
            if (octonaryText == null) {
                break missingId;
            }

            // The same root object is passed twice, once as the root and once as the container.
            return new ToolbarSearchBinding((ConstraintLayout) rootView, checkBox, container, editText, 
                    recyclerView, toolbar, titleText, subtitleText, primaryText, secondaryText, 
                    tertiaryText, quaternaryText, quinaryText, senaryText, septenaryText, 
                    octonaryText);
        }
        // If every earlier lookup succeeded and only tv_sub_title7 is missing, control arrives
        // here with id set to that resource, and getResourceName supplies its full name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
