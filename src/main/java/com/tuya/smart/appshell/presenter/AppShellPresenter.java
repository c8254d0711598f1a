package com.tuya.smart.appshell.presenter;

import androidx.fragment.app.Fragment;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.appshell.config.AppShellConfig;
import com.tuya.smart.appshell.config.TabConfig;
import com.tuya.smart.appshell.view.IAppShellView;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the shell's fragments, one per tab, from the Fragment class each tab names (made once); a
 * tab whose class cannot be made gets an empty Fragment.
 */
public class AppShellPresenter {
    private final IAppShellView mView;
    private final AppShellConfig mConfig;
    /**
     * The list is built on the first getFragments call and then reused, so each tab keeps a single
     * fragment.
     */
    private List<Fragment> mFragments;

    public AppShellPresenter(IAppShellView view, AppShellConfig config) {
        this.mView = view;
        this.mConfig = config;
    }

    public List<Fragment> getFragments() {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
            // There is one fragment per tab in config order, so fragment indexes match mTabViews.
            for (TabConfig tab : mConfig.mTabViews) {
                Fragment fragment;
                try {
                    // The class needs a public no-argument constructor; a null or unknown name
                    // also ends up in the catch.
                    fragment = (Fragment) Class.forName(tab.getFragment()).getConstructor().newInstance();
                } catch (Exception e) {
                    L.e("AppShellPresenter", "cannot make tab " + tab.getName() + ": " + e);
                    fragment = new Fragment();
                }
                mFragments.add(fragment);
            }
        }
        return mFragments;
    }

    /** Chooses a tab: the view shows it. */
    public void selectTab(int index) {
        // isSingle is true for zero tabs as well as one.
        mView.onItem(index, mConfig.mTabViews.size() <= 1);
    }
}
