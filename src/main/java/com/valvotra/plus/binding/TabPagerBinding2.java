/*
 * View binding for a tabbed screen. Under a ConstraintLayout root it resolves a back image, a
 * TabLayout, a toolbar with its title, a divider line and a ViewPager2. Both inflate overloads end
 * in bind, which looks the six views up in a fixed order. bind builds the binding only when every
 * lookup succeeds; otherwise it throws, naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.tuya.ota.R;

public final class TabPagerBinding2 implements ViewBinding
{
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView toolbarTitle;

    @NonNull
    public final View dividerLine;

    @NonNull
    public final ViewPager2 viewPager;

    private TabPagerBinding2(@NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView backImage, @NonNull TabLayout tabLayout,
            @NonNull Toolbar toolbar, @NonNull AppCompatTextView toolbarTitle,
            @NonNull View dividerLine, @NonNull ViewPager2 viewPager) {
        this.rootLayout = rootLayout;
        this.backImage = backImage;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.dividerLine = dividerLine;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TabPagerBinding2 inflate(@NonNull LayoutInflater inflater) {
        // This call inflates without a parent, so the root's layout params are not resolved
        // against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabPagerBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false. When attachToParent is set, the root is added to the parent
        // afterwards, so parent must be non-null in that case.
        View root = inflater.inflate(R.layout.activity_tuya_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabPagerBinding2 bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        // Each id is stored before its lookup, so after a break the id variable identifies the
        // view that was missing.
        missingId: {
            id = R.id.back_image;
            AppCompatImageView backImage = rootView.findViewById(id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // This id and the divider's come from a different R class than the others. They are
            // still plain int ids, searched in the same tree.
            id = com.tuya.sdk.log.R.id.toolbar_title;
            AppCompatTextView toolbarTitle = rootView.findViewById(id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = com.tuya.sdk.log.R.id.v_line;
            View dividerLine = rootView.findViewById(id);
            if (dividerLine == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // bind only stores the views; it does not connect the TabLayout to the ViewPager2.
            return new TabPagerBinding2((ConstraintLayout) rootView, backImage, tabLayout, toolbar,
                    toolbarTitle, dividerLine, viewPager);
        }
        // The resource name, in package:type/name form, makes the failing view identifiable in the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
