/*
 * Binds a screen layout whose ConstraintLayout root holds twenty required children: four Groups,
 * an icon, a Switch, a toolbar, eight text views and five dividers. Callers either inflate through
 * an inflate overload or hand an existing tree to bind. Both paths end in the same sequential
 * lookup, which returns an instance with every field set or throws, naming the first id it could
 * not find. The fields are public and final, so callers act on the views directly and the
 * references never change after construction.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.tuya.ota.R;

public final class SwitchGroupsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * A ConstraintLayout Group controls the visibility of the views it references, so changing one
     * of these shows or hides several views at once.
     */
    @NonNull
    public final Group firstGroup;

    @NonNull
    public final Group secondGroup;

    @NonNull
    public final Group thirdGroup;

    @NonNull
    public final Group fourthGroup;

    @NonNull
    public final AppCompatImageView iconView;

    /**
     * A framework Switch rather than an AppCompat class, so the view under this id must be a
     * Switch or a subclass of it.
     */
    @NonNull
    public final Switch switchView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView primaryText;

    @NonNull
    public final AppCompatTextView secondaryText;

    @NonNull
    public final AppCompatTextView tertiaryText;

    @NonNull
    public final AppCompatTextView quaternaryText;

    @NonNull
    public final AppCompatTextView quinaryText;

    @NonNull
    public final AppCompatTextView senaryText;

    /**
     * The dividers are plain Views because bind only checks that they exist, not their class.
     */
    @NonNull
    public final View firstDivider;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final View thirdDivider;

    @NonNull
    public final View fourthDivider;

    @NonNull
    public final View fifthDivider;

    /**
     * Twenty-one parameters, received in the order bind passes them. Many share a type, so
     * swapping two arguments here or in bind would compile and silently mix up views.
     */
    private SwitchGroupsBinding(@NonNull ConstraintLayout rootView, @NonNull Group firstGroup,
            @NonNull Group secondGroup, @NonNull Group thirdGroup, @NonNull Group fourthGroup,
            @NonNull AppCompatImageView iconView, @NonNull Switch switchView,
            @NonNull Toolbar toolbar, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView primaryText,
            @NonNull AppCompatTextView secondaryText, @NonNull AppCompatTextView tertiaryText,
            @NonNull AppCompatTextView quaternaryText, @NonNull AppCompatTextView quinaryText,
            @NonNull AppCompatTextView senaryText, @NonNull View firstDivider,
            @NonNull View secondDivider, @NonNull View thirdDivider,
            @NonNull View fourthDivider, @NonNull View fifthDivider) {
        this.root = rootView;
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
        this.thirdGroup = thirdGroup;
        this.fourthGroup = fourthGroup;
        this.iconView = iconView;
        this.switchView = switchView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.quaternaryText = quaternaryText;
        this.quinaryText = quinaryText;
        this.senaryText = senaryText;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.fourthDivider = fourthDivider;
        this.fifthDivider = fifthDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SwitchGroupsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root is neither attached nor given layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SwitchGroupsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so bind gets the layout root, then attaches by hand if asked. A null
        // parent with attachToParent true fails at addView with NullPointerException.
        View root = inflater.inflate(R.layout.activity_sitting_mange, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SwitchGroupsBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Lookups go in declaration order, groups first and dividers last. The first null breaks
        // out to the throw, so if both iconView and fifth_divider are missing, iconView is
        // reported.
        missingId: {
            id = R.id.firstGroup;
            Group firstGroup = rootView.findViewById(R.id.firstGroup);
            if (firstGroup == null) {
                break missingId;
            }

            id = R.id.secondGroup;
            Group secondGroup = rootView.findViewById(R.id.secondGroup);
            if (secondGroup == null) {
                break missingId;
            }

            id = R.id.thirdGroup;
            Group thirdGroup = rootView.findViewById(R.id.thirdGroup);
            if (thirdGroup == null) {
                break missingId;
            }

            id = R.id.fourthGroup;
            Group fourthGroup = rootView.findViewById(R.id.fourthGroup);
            if (fourthGroup == null) {
                break missingId;
            }

            id = R.id.iconView;
            AppCompatImageView iconView = rootView.findViewById(R.id.iconView);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.switchView;
            // findViewById is generic, so a view under this id that is not a Switch fails with
            // ClassCastException at this assignment, before the null check runs.
            Switch switchView = rootView.findViewById(R.id.switchView);
            if (switchView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            // Only the toolbar title's id comes from a separate package's R class. Every other id
            // here comes from the imported one.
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

            id = R.id.primaryText;
            AppCompatTextView primaryText = rootView.findViewById(R.id.primaryText);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.secondaryText;
            AppCompatTextView secondaryText = rootView.findViewById(R.id.secondaryText);
            if (secondaryText == null) {
                break missingId;
            }

            id = R.id.tertiaryText;
            AppCompatTextView tertiaryText = rootView.findViewById(R.id.tertiaryText);
            if (tertiaryText == null) {
                break missingId;
            }

            id = R.id.quaternaryText;
            AppCompatTextView quaternaryText = rootView.findViewById(R.id.quaternaryText);
            if (quaternaryText == null) {
                break missingId;
            }

            id = R.id.quinaryText;
            AppCompatTextView quinaryText = rootView.findViewById(R.id.quinaryText);
            if (quinaryText == null) {
                break missingId;
            }

            id = R.id.senaryText;
            AppCompatTextView senaryText = rootView.findViewById(R.id.senaryText);
            if (senaryText == null) {
                break missingId;
            }

            // Field names need not match ids: each field takes whatever view findViewById returns
            // for the id written here, such as first_divider for firstDivider.
            id = R.id.first_divider;
            View firstDivider = rootView.findViewById(R.id.first_divider);
            if (firstDivider == null) {
                break missingId;
            }

            id = R.id.second_divider;
            View secondDivider = rootView.findViewById(R.id.second_divider);
            if (secondDivider == null) {
                break missingId;
            }

            id = R.id.third_divider;
            View thirdDivider = rootView.findViewById(R.id.third_divider);
            if (thirdDivider == null) {
                break missingId;
            }

            id = R.id.fourth_divider;
            View fourthDivider = rootView.findViewById(R.id.fourth_divider);
            if (fourthDivider == null) {
                break missingId;
            }

            id = R.id.fifth_divider;
            View fifthDivider = rootView.findViewById(R.id.fifth_divider);
            if (fifthDivider == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the root is not a ConstraintLayout. The
            // argument order here must match the constructor exactly.
            return new SwitchGroupsBinding((ConstraintLayout) rootView, firstGroup, secondGroup,
                    thirdGroup, fourthGroup, iconView, switchView, toolbar, titleText, subtitleText, 
                    primaryText, secondaryText, tertiaryText, quaternaryText, quinaryText, senaryText, 
                    firstDivider, secondDivider, thirdDivider, fourthDivider, fifthDivider);
        }
        // The package:type/name form from getResourceName shows which package's id was missing.
        // That matters here because the toolbar title uses an id from a separate package.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
