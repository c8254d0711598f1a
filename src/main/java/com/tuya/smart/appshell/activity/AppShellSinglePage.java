/*
 * Builds an AppShellPresenter over the config during construction and adds the presenter's first
 * fragment to contentId in one transaction. commitAllowingStateLoss lets the add go ahead even
 * after the activity has saved its state, but the add may be lost if that state is later restored.
 * getFragments builds a new one-element list on each call. onItem does nothing.
 */
package com.tuya.smart.appshell.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.tuya.smart.appshell.R;
import com.tuya.smart.appshell.config.AppShellConfig;
import com.tuya.smart.appshell.presenter.AppShellPresenter;
import com.tuya.smart.appshell.view.IAppShellView;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-tab shell page: shows the first configured fragment in the content container.
 */
public class AppShellSinglePage extends AppShellPage implements IAppShellView {
    private Fragment baseFragment;
    private AppShellPresenter mPresenter;

    public AppShellSinglePage(FragmentActivity activity, AppShellConfig config, int contentId) {
        super(activity, config, contentId);
        initView(config);
    }

    private void initView(AppShellConfig config) {
        mPresenter = new AppShellPresenter(this, config);
        // The presenter must supply at least one fragment, because get(0) throws on an empty list.
        baseFragment = (Fragment) mPresenter.getFragments().get(0);
        FragmentTransaction rTransaction = activity.getSupportFragmentManager().beginTransaction();
        // The fragment's toString is used as its tag, so a lookup by tag needs that same string.
        rTransaction.add(contentId, baseFragment, baseFragment.toString());
        rTransaction.commitAllowingStateLoss();
    }

    @Override
    public Fragment getCurrentFragment() {
        return baseFragment;
    }

    @Override
    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(baseFragment);
        return fragments;
    }

    @Override
    public void onItem(int index, boolean isSingle) {

    }
}
