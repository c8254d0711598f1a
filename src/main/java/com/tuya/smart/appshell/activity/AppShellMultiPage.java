/*
 * Shows one tab fragment at a time in a single container. The constructor adds every fragment from
 * the presenter, hidden, then asks the presenter to select tab 0, and the presenter calls back
 * onItem to show it. A tab switch hides the current fragment and shows the new one in one
 * transaction, so fragments are kept rather than recreated. mCurrent holds the shown index and
 * stays -1 until the first successful selection.
 */
package com.tuya.smart.appshell.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.tuya.smart.appshell.config.AppShellConfig;
import com.tuya.smart.appshell.presenter.AppShellPresenter;
import com.tuya.smart.appshell.view.IAppShellView;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-tab shell page: every tab's fragment is added to the content container, and only the chosen
 * one is shown (the first at start).
 */
public class AppShellMultiPage extends AppShellPage implements IAppShellView {
    private final AppShellPresenter mPresenter;
    /**
     * -1 means no tab is shown yet, and getCurrentFragment returns null in that state.
     */
    private int mCurrent = -1;

    public AppShellMultiPage(FragmentActivity activity, AppShellConfig config, int contentId) {
        super(activity, config, contentId);
        mPresenter = new AppShellPresenter(this, config);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : mPresenter.getFragments()) {
            transaction.add(contentId, fragment, fragment.toString());
            // Every fragment starts hidden, so nothing is visible until onItem picks one.
            transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();
        // This goes through the presenter, which calls onItem(0, isSingle). With no tabs, index 0
        // is out of range and nothing is shown.
        mPresenter.selectTab(0);
    }

    @Override
    public void onItem(int index, boolean isSingle) {
        List<Fragment> fragments = mPresenter.getFragments();
        // Out-of-range indexes and reselecting the tab already shown return early, so no empty
        // transaction is committed.
        if (index < 0 || index >= fragments.size() || index == mCurrent) {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // On the first selection nothing is shown yet, so there is nothing to hide.
        if (mCurrent >= 0) {
            transaction.hide(fragments.get(mCurrent));
        }
        transaction.show(fragments.get(index));
        transaction.commitAllowingStateLoss();
        mCurrent = index;
    }

    @Override
    public Fragment getCurrentFragment() {
        return mCurrent < 0 ? null : mPresenter.getFragments().get(mCurrent);
    }

    @Override
    public List<Fragment> getFragments() {
        // Returns a copy, so callers cannot add to or remove from the presenter's list.
        return new ArrayList<>(mPresenter.getFragments());
    }

    @Override
    public int getCurrentItem() {
        return mCurrent;
    }
}
