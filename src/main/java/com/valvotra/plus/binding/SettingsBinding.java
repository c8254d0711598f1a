/*
 * Holds direct references to the root and thirty-one child views of the activity_status layout:
 * six check boxes, a search field, six icons, seven nested ConstraintLayout panels, a toolbar,
 * nine text views and a separator. inflate builds the tree detached, optionally adds it to the
 * given parent, and passes the root to bind. bind looks up every child by id in a fixed order and
 * constructs the holder only if all of them are found. The first absent id ends the lookup with a
 * NullPointerException naming it, and a built holder's fields never change.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tuya.ota.R;

public final class SettingsBinding implements androidx.viewbinding.ViewBinding {

    /**
     * Returned by getRoot. bind casts the view it receives to ConstraintLayout, so the layout root
     * has to be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The check boxes are exposed as plain references. This class sets no listeners or state on
     * them, so any link between checkAll and the five single boxes lives outside it.
     */
    @NonNull
    public final CheckBox checkAll;

    @NonNull
    public final CheckBox checkOne;

    @NonNull
    public final CheckBox checkTwo;

    @NonNull
    public final CheckBox checkThree;

    @NonNull
    public final CheckBox checkFour;

    @NonNull
    public final CheckBox checkFive;

    @NonNull
    public final AppCompatEditText searchInput;

    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final ImageView iconThree;

    @NonNull
    public final ImageView iconFour;

    @NonNull
    public final ImageView iconFive;

    @NonNull
    public final ImageView iconSix;

    /**
     * The panels are nested ConstraintLayouts. bind casts each one, so the layout must declare
     * them with that type.
     */
    @NonNull
    public final ConstraintLayout panelOne;

    @NonNull
    public final ConstraintLayout panelTwo;

    @NonNull
    public final ConstraintLayout panelThree;

    @NonNull
    public final ConstraintLayout panelFour;

    @NonNull
    public final ConstraintLayout panelFive;

    @NonNull
    public final ConstraintLayout panelSix;

    @NonNull
    public final ConstraintLayout panelSeven;

    /**
     * This is the androidx Toolbar, not the platform one, so a platform Toolbar carrying this id
     * would fail the cast in bind.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * Looked up by toolbar_title, the one id that bind takes from com.tuya.sdk.log.R rather than
     * the imported R.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView headerText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView captionText;

    /**
     * Typed as a plain TextView while its neighbors are AppCompatTextView, so callers get only the
     * TextView API for it.
     */
    @NonNull
    public final TextView confirmText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView valueText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView labelText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView hintText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView noteText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tipText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView footerText;

    /**
     * Held as a bare View. bind applies no cast to it, so any view type with this id is accepted.
     */
    @NonNull
    public final View separator;

    private SettingsBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkAll,
                            @NonNull CheckBox checkOne, @NonNull CheckBox checkTwo,
                            @NonNull CheckBox checkThree, @NonNull CheckBox checkFour,
                            @NonNull CheckBox checkFive, @NonNull AppCompatEditText searchInput,
                            @NonNull ImageView iconOne, @NonNull ImageView iconTwo,
                            @NonNull ImageView iconThree, @NonNull ImageView iconFour,
                            @NonNull ImageView iconFive, @NonNull ImageView iconSix,
                            @NonNull ConstraintLayout panelOne, @NonNull ConstraintLayout panelTwo,
                            @NonNull ConstraintLayout panelThree, @NonNull ConstraintLayout panelFour,
                            @NonNull ConstraintLayout panelFive, @NonNull ConstraintLayout panelSix,
                            @NonNull ConstraintLayout panelSeven, @NonNull Toolbar toolbar,
                            @NonNull androidx.appcompat.widget.AppCompatTextView headerText,
                            @NonNull androidx.appcompat.widget.AppCompatTextView captionText,
                            @NonNull TextView confirmText, @NonNull androidx.appcompat.widget.AppCompatTextView valueText,
                            @NonNull androidx.appcompat.widget.AppCompatTextView labelText, @NonNull androidx.appcompat.widget.AppCompatTextView hintText,
                            @NonNull androidx.appcompat.widget.AppCompatTextView noteText, @NonNull androidx.appcompat.widget.AppCompatTextView tipText,
                            @NonNull androidx.appcompat.widget.AppCompatTextView footerText, @NonNull View separator) {
        // Stores views that are already resolved. The constructor is private, so instances come
        // only from bind, which has checked that none is null.
        this.rootView = rootView;
        this.checkAll = checkAll;
        this.checkOne = checkOne;
        this.checkTwo = checkTwo;
        this.checkThree = checkThree;
        this.checkFour = checkFour;
        this.checkFive = checkFive;
        this.searchInput = searchInput;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
        this.panelFour = panelFour;
        this.panelFive = panelFive;
        this.panelSix = panelSix;
        this.panelSeven = panelSeven;
        this.toolbar = toolbar;
        this.headerText = headerText;
        this.captionText = captionText;
        this.confirmText = confirmText;
        this.valueText = valueText;
        this.labelText = labelText;
        this.hintText = hintText;
        this.noteText = noteText;
        this.tipText = tipText;
        this.footerText = footerText;
        this.separator = separator;
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is returned detached and the caller must add
        // getRoot to a container itself.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root, not the parent. The
        // parent, if any, only supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_status, parent, false);
        if (attachToParent) {
            // Precondition: parent is non-null whenever attachToParent is true.
            parent.addView(root);
        }
        // Binding runs after the optional attachment, so bind receives the same root either way.
        return bind(root);
    }

    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // Look up each required view; the first one missing is reported by its resource name.
        int id;
        missingId: {
            // Lookups run in declaration order, and each writes its id first. The label lets any
            // failed lookup jump straight to the error path below with id still naming that view.
            id = R.id.check_all;
            // findViewById also matches rootView itself and any descendant. A match of the wrong
            // class raises ClassCastException here instead of the missing-view error.
            CheckBox checkAll = (CheckBox) rootView.findViewById(id);
            if (checkAll == null) {
                break missingId;
            }

            id = R.id.check_one;
            CheckBox checkOne = (CheckBox) rootView.findViewById(id);
            if (checkOne == null) {
                break missingId;
            }

            id = R.id.check_two;
            CheckBox checkTwo = (CheckBox) rootView.findViewById(id);
            if (checkTwo == null) {
                break missingId;
            }

            id = R.id.check_three;
            CheckBox checkThree = (CheckBox) rootView.findViewById(id);
            if (checkThree == null) {
                break missingId;
            }

            id = R.id.check_four;
            CheckBox checkFour = (CheckBox) rootView.findViewById(id);
            if (checkFour == null) {
                break missingId;
            }

            id = R.id.check_five;
            CheckBox checkFive = (CheckBox) rootView.findViewById(id);
            if (checkFive == null) {
                break missingId;
            }

            // searchInput must be an AppCompatEditText, so a plain EditText with this id fails the
            // cast.
            id = R.id.search_input;
            AppCompatEditText searchInput = (AppCompatEditText) rootView.findViewById(id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.icon_one;
            ImageView iconOne = (ImageView) rootView.findViewById(id);
            if (iconOne == null) {
                break missingId;
            }

            id = R.id.icon_two;
            ImageView iconTwo = (ImageView) rootView.findViewById(id);
            if (iconTwo == null) {
                break missingId;
            }

            id = R.id.icon_three;
            ImageView iconThree = (ImageView) rootView.findViewById(id);
            if (iconThree == null) {
                break missingId;
            }

            id = R.id.icon_four;
            ImageView iconFour = (ImageView) rootView.findViewById(id);
            if (iconFour == null) {
                break missingId;
            }

            id = R.id.icon_five;
            ImageView iconFive = (ImageView) rootView.findViewById(id);
            if (iconFive == null) {
                break missingId;
            }

            id = R.id.icon_six;
            ImageView iconSix = (ImageView) rootView.findViewById(id);
            if (iconSix == null) {
                break missingId;
            }

            // The seven panels are resolved after all six icons. If both an icon and a panel are
            // absent, the icon's id is the one reported.
            id = R.id.panel_one;
            ConstraintLayout panelOne = (ConstraintLayout) rootView.findViewById(id);
            if (panelOne == null) {
                break missingId;
            }

            id = R.id.panel_two;
            ConstraintLayout panelTwo = (ConstraintLayout) rootView.findViewById(id);
            if (panelTwo == null) {
                break missingId;
            }

            id = R.id.panel_three;
            ConstraintLayout panelThree = (ConstraintLayout) rootView.findViewById(id);
            if (panelThree == null) {
                break missingId;
            }

            id = R.id.panel_four;
            ConstraintLayout panelFour = (ConstraintLayout) rootView.findViewById(id);
            if (panelFour == null) {
                break missingId;
            }

            id = R.id.panel_five;
            ConstraintLayout panelFive = (ConstraintLayout) rootView.findViewById(id);
            if (panelFive == null) {
                break missingId;
            }

            id = R.id.panel_six;
            ConstraintLayout panelSix = (ConstraintLayout) rootView.findViewById(id);
            if (panelSix == null) {
                break missingId;
            }

            id = R.id.panel_seven;
            ConstraintLayout panelSeven = (ConstraintLayout) rootView.findViewById(id);
            if (panelSeven == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The inflated layout must contain a view carrying exactly this id value, since it
            // comes from a different R class than the other lookups.
            id = com.tuya.sdk.log.R.id.toolbar_title;
            androidx.appcompat.widget.AppCompatTextView headerText = (androidx.appcompat.widget.AppCompatTextView) rootView.findViewById(id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.caption_text;
            androidx.appcompat.widget.AppCompatTextView captionText = (androidx.appcompat.widget.AppCompatTextView) rootView.findViewById(id);
            if (captionText == null) {
                break missingId;
            }

            // The cast is to TextView, so any TextView subclass with this id is accepted.
            id = R.id.tv_confirm;
            TextView confirmText = (TextView) rootView.findViewById(id);
            if (confirmText == null) {
                break missingId;
            }

            id = R.id.value_text_4;
            androidx.appcompat.widget.AppCompatTextView valueText = (androidx.appcompat.widget.AppCompatTextView) rootView.findViewById(id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.label_text;
            androidx.appcompat.widget.AppCompatTextView labelText = (androidx.appcompat.widget.AppCompatTextView) rootView.findViewById(id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.hint_text_5;
            androidx.appcompat.widget.AppCompatTextView hintText = (androidx.appcompat.widget.AppCompatTextView) rootView.findViewById(id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.note_text_2;
            androidx.appcompat.widget.AppCompatTextView noteText = (androidx.appcompat.widget.AppCompatTextView) rootView.findViewById(id);
            if (noteText == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            androidx.appcompat.widget.AppCompatTextView tipText = (androidx.appcompat.widget.AppCompatTextView) rootView.findViewById(id);
            if (tipText == null) {
                break missingId;
            }

            id = R.id.footer_text_6;
            androidx.appcompat.widget.AppCompatTextView footerText = (androidx.appcompat.widget.AppCompatTextView) rootView.findViewById(id);
            if (footerText == null) {
                break missingId;
            }

            // This is the last lookup, so reaching the constructor below means all thirty-one ids
            // resolved.
            id = R.id.separator;
            View separator = rootView.findViewById(id);
            if (separator == null) {
                break missingId;
            }

            // rootView is cast without a check. A root that is not a ConstraintLayout throws
            // ClassCastException here, only after every lookup has succeeded.
            return new SettingsBinding((ConstraintLayout) rootView, checkAll, checkOne,
                    checkTwo, checkThree, checkFour, checkFive, searchInput, iconOne, iconTwo,
                    iconThree, iconFour, iconFive, iconSix, panelOne, panelTwo, panelThree, panelFour,
                    panelFive, panelSix, panelSeven, toolbar, headerText, captionText, confirmText,
                    valueText, labelText, hintText, noteText, tipText, footerText, separator);
        }
        // Example: a layout lacking only panel_three passes the first fifteen lookups and breaks
        // with id equal to R.id.panel_three. The message then ends with that id's
        // package:type/entry name from getResourceName.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
