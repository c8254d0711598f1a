/*
 * Binds a layout with a ConstraintLayout root to a toolbar and its title, an arrow icon, three
 * text views and two plain View dividers. inflate builds the view without attaching it, adds it to
 * the parent only when asked to, and hands it to bind. bind looks up the eight children by ID in a
 * fixed order and throws NullPointerException naming the first ID it cannot find. The toolbar
 * title's ID is taken from a different R class than the rest, while the toolbar itself uses this
 * file's imported R.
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

import com.tuya.ota.R;

public final class HelpPageBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    /**
     * Typed as plain View rather than a subclass, so any kind of view carrying this ID in the
     * layout satisfies it; the same holds for topDivider.
     */
    @NonNull
    public final View bottomDivider;

    @NonNull
    public final AppCompatTextView descriptionText;

    @NonNull
    public final AppCompatTextView helpText;

    @NonNull
    public final ImageView arrowIcon;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final View topDivider;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Only bind calls this, after every lookup has succeeded. The parameter order matches the
     * lookup order there.
     */
    private HelpPageBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView arrowIcon,
            @NonNull Toolbar toolbar,
            @NonNull AppCompatTextView titleText,
            @NonNull TextView valueText,
            @NonNull AppCompatTextView helpText,
            @NonNull AppCompatTextView descriptionText,
            @NonNull View topDivider,
            @NonNull View bottomDivider
            ) {
        this.root = root;
        this.arrowIcon = arrowIcon;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.valueText = valueText;
        this.helpText = helpText;
        this.descriptionText = descriptionText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static HelpPageBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HelpPageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false and adding the view by hand afterwards keeps root equal to the inflated
        // layout, which bind casts to ConstraintLayout. When attachToParent is true, parent must
        // not be null.
        View root = inflater.inflate(R.layout.activity_station_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HelpPageBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks out of this block with id left at the missing ID; only a full set
        // of eight views reaches the constructor call.
        missingId: {
            id = R.id.iv_arrow;
            ImageView arrowIcon = rootView.findViewById(id);
            if (arrowIcon == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = com.tuya.sdk.log.R.id.toolbar_title;
            AppCompatTextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // valueText is found by description_text and descriptionText by description_text_2, so
            // these field names do not follow their IDs; keep these pairings when editing either
            // one.
            id = R.id.description_text;
            TextView valueText = rootView.findViewById(id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.tv_help;
            AppCompatTextView helpText = rootView.findViewById(id);
            if (helpText == null) {
                break missingId;
            }

            id = R.id.description_text_2;
            AppCompatTextView descriptionText = rootView.findViewById(id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.top_divider;
            View topDivider = rootView.findViewById(id);
            if (topDivider == null) {
                break missingId;
            }

            id = R.id.tv_bar_line;
            View bottomDivider = rootView.findViewById(id);
            if (bottomDivider == null) {
                break missingId;
            }

            // The cast of rootView fails with ClassCastException if the layout's top element is
            // not a ConstraintLayout, even though every child was found.
            return new HelpPageBinding((ConstraintLayout) rootView, arrowIcon, toolbar, titleText,  valueText, helpText, descriptionText, topDivider, bottomDivider);
        }
        // Resolves the failing ID to its resource entry name for the exception message. This
        // throws Resources.NotFoundException instead if the ID is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
