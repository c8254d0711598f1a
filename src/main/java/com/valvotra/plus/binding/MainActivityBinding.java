/*
 * Holds the views of the main screen layout: a MyHomeTabView, a bottom LinearLayout and a
 * NoScrollViewPager. inflate builds the tree detached, optionally adds it to the parent and passes
 * the root to bind. bind resolves the three views by id before building the holder, whose fields
 * never change. If a view is absent, it throws a NullPointerException naming the first absent id.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvotra.common.component.viewGroup.NoScrollViewPager;
import com.valvotra.plus.view.MyHomeTabView;
import com.tuya.ota.R;

/**
 * MainActivity 层布局视图绑定
 */
public final class MainActivityBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MyHomeTabView tabView;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final NoScrollViewPager viewPager;

    private MainActivityBinding(@NonNull ConstraintLayout rootView, @NonNull MyHomeTabView tabView,
                                @NonNull LinearLayout llBottom, @NonNull NoScrollViewPager viewPager) {
        this.rootView = rootView;
        this.tabView = tabView;
        this.llBottom = llBottom;
        this.viewPager = viewPager;
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root comes back unattached, and the caller must place getRoot
        // into a container.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the call returns the layout root itself even when a parent is
        // given, and the parent only supplies layout parameters.
        View root = inflater.inflate(com.valvotra.plus.R.layout.activity_main, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null here when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainActivityBinding bind(@NonNull View rootView) {
        // Look up each required view; the first one missing is reported by its resource name.
        int id;
        missingId:
        {
            // The lookup order tab_view, ll_bottom, view_pager decides which id is reported when
            // several are absent.
            id = R.id.tab_view;
            MyHomeTabView tabView = (MyHomeTabView) rootView.findViewById(id);
            if (tabView == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            LinearLayout llBottom = (LinearLayout) rootView.findViewById(id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.view_pager;
            NoScrollViewPager viewPager = (NoScrollViewPager) rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast without a check, so bind requires a ConstraintLayout at the layout
            // root.
            return new MainActivityBinding((ConstraintLayout) rootView, tabView, llBottom, viewPager);
        }
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
