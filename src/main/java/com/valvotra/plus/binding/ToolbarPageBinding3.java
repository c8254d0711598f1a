/*
 * Binds the activity_station_appointment layout. inflate builds a tree with a ConstraintLayout
 * root, and bind resolves eighteen child views by id: a constraint Group, body and footer layouts,
 * a RecyclerView, a Toolbar with its title, and a series of text and divider views. The lookups
 * run in a fixed order inside one labeled block. The first null result ends the walk and the
 * method throws a NullPointerException naming that id, so any returned binding holds all eighteen
 * views.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.ota.R;

public final class ToolbarPageBinding3 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * A constraint Group draws nothing itself; its visibility applies to the views it references,
     * so holding it lets callers show or hide those views together.
     */
    @NonNull
    public final Group contentGroup;

    @NonNull
    public final ConstraintLayout bodyLayout;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView toolbarTitle;

    @NonNull
    public final AppCompatTextView confirmText;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView noticeText;

    @NonNull
    public final AppCompatTextView labelOne;

    @NonNull
    public final AppCompatTextView labelTwo;

    @NonNull
    public final AppCompatTextView labelThree;

    @NonNull
    public final AppCompatTextView labelFour;

    @NonNull
    public final AppCompatTextView labelFive;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final View dividerBottom;

    /**
     * Private so only bind creates instances, after checking each argument for null.
     */
    private ToolbarPageBinding3(@NonNull ConstraintLayout root, @NonNull Group contentGroup,
                                @NonNull ConstraintLayout bodyLayout, @NonNull ConstraintLayout footerLayout,
                                @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar,
                                @NonNull AppCompatTextView toolbarTitle, @NonNull AppCompatTextView confirmText,
                                @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
                                @NonNull TextView hintText, @NonNull TextView noticeText,
                                @NonNull AppCompatTextView labelOne, @NonNull AppCompatTextView labelTwo,
                                @NonNull AppCompatTextView labelThree, @NonNull AppCompatTextView labelFour,
                                @NonNull AppCompatTextView labelFive, @NonNull View dividerTop,
                                @NonNull View dividerBottom) {
        this.root = root;
        this.contentGroup = contentGroup;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.confirmText = confirmText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.noticeText = noticeText;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToolbarPageBinding3 inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: no parent and no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarPageBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so inflate returns the ConstraintLayout root; attaching through
        // addView happens only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_station_appointment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById searches the root and every descendant, so children are found at any depth;
     * only the final cast checks the root's own type.
     */
    @NonNull
    public static ToolbarPageBinding3 bind(@NonNull View rootView) {
        // id tracks the id being looked up so that the exception after the block names the view
        // that was missing.
        int id;
        missingId: {
            // Example: if only labelThree is missing, the thirteen lookups before it succeed and
            // id becomes R.id.labelThree. findViewById then returns null, and the break skips the
            // remaining lookups.
            id = R.id.contentGroup;
            Group contentGroup = rootView.findViewById(R.id.contentGroup);
            if (contentGroup == null) {
                break missingId;
            }

            id = R.id.bodyLayout;
            ConstraintLayout bodyLayout = rootView.findViewById(R.id.bodyLayout);
            if (bodyLayout == null) {
                break missingId;
            }

            id = R.id.footerLayout;
            ConstraintLayout footerLayout = rootView.findViewById(R.id.footerLayout);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // This is the AppCompat Toolbar, so a platform Toolbar under this id fails with
            // ClassCastException at the assignment rather than through the missing-id path.
            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            // This id comes from another package's R class, so the layout's toolbar title must be
            // declared with that shared id for the lookup to succeed.
            id = com.tuya.sdk.log.R.id.toolbar_title;
            AppCompatTextView toolbarTitle = rootView.findViewById(com.tuya.sdk.log.R.id.toolbar_title);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            AppCompatTextView confirmText = rootView.findViewById(R.id.tv_confirm);
            if (confirmText == null) {
                break missingId;
            }

            id = R.id.titleText;
            AppCompatTextView titleText = rootView.findViewById(R.id.titleText);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            AppCompatTextView subtitleText = rootView.findViewById(R.id.subtitleText);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.hintText;
            // hintText and noticeText are typed as plain TextView and accept any TextView
            // subclass, while the labels require AppCompatTextView.
            TextView hintText = rootView.findViewById(R.id.hintText);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.noticeText;
            TextView noticeText = rootView.findViewById(R.id.noticeText);
            if (noticeText == null) {
                break missingId;
            }

            id = R.id.labelOne;
            AppCompatTextView labelOne = rootView.findViewById(R.id.labelOne);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.labelTwo;
            AppCompatTextView labelTwo = rootView.findViewById(R.id.labelTwo);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.labelThree;
            AppCompatTextView labelThree = rootView.findViewById(R.id.labelThree);
            if (labelThree == null) {
                break missingId;
            }

            id = R.id.labelFour;
            AppCompatTextView labelFour = rootView.findViewById(R.id.labelFour);
            if (labelFour == null) {
                break missingId;
            }

            id = R.id.labelFive;
            AppCompatTextView labelFive = rootView.findViewById(R.id.labelFive);
            if (labelFive == null) {
                break missingId;
            }

            id = R.id.dividerTop;
            // The dividers are typed as View, so any kind of view with these ids is accepted.
            View dividerTop = rootView.findViewById(R.id.dividerTop);
            if (dividerTop == null) {
                break missingId;
            }

            id = R.id.dividerBottom;
            View dividerBottom = rootView.findViewById(R.id.dividerBottom);
            if (dividerBottom == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; bodyLayout and footerLayout are
            // separate children found above.
            return new ToolbarPageBinding3((ConstraintLayout) rootView, contentGroup, bodyLayout, footerLayout, recyclerView, toolbar, toolbarTitle, confirmText, titleText, subtitleText, hintText, noticeText, labelOne, labelTwo, labelThree, labelFour, labelFive, dividerTop, dividerBottom);
        }
        // Reached only through a break. The local name shadows the label, which Java allows
        // because labels and variables are separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
