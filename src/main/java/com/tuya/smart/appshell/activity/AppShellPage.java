/*
 * Base class for the app's tab shell. The static getAppshellPage factories build an AppShellConfig
 * from a config file name (tab_config.json by default) or from a list of TabConfig. They return
 * AppShellMultiPage when more than one tab view is configured and AppShellSinglePage otherwise.
 * The lifecycle and tab-styling methods do nothing here, so subclasses override only what they
 * need. Unless overridden, the fragment getters return null and getCurrentItem returns -1.
 */
package com.tuya.smart.appshell.activity;

import android.content.Intent;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tuya.smart.appshell.config.AppShellConfig;
import com.tuya.smart.appshell.config.TabConfig;

import java.util.List;

public abstract class AppShellPage {
    private static final String DEFAULT_FILE_NAME = "tab_config.json";
    protected AppShellConfig config;
    protected final FragmentActivity activity;
    /**
     * Id of the container view that subclasses add their fragments into.
     */
    protected int contentId;


    protected AppShellPage(FragmentActivity activity, AppShellConfig config, int contentId) {
        this.activity = activity;
        this.config = config;
        this.contentId = contentId;
    }

    public static AppShellPage getAppshellPage(FragmentActivity activity, int contentId) {
        return getAppshellPage(activity, DEFAULT_FILE_NAME, contentId);

    }

    public static AppShellPage getAppshellPage(FragmentActivity activity, String fileName, int contentId) {
        AppShellConfig config = new AppShellConfig(activity, fileName);
        // Only more than one tab view yields the multi-tab page. One tab view, or none, gives the
        // single page.
        if (config.mTabViews.size() > 1) {
            return new AppShellMultiPage(activity, config, contentId);
        } else {
            return new AppShellSinglePage(activity, config, contentId);
        }

    }
    public static AppShellPage getAppshellPage(FragmentActivity activity, List<TabConfig> tabConfigs, int contentId) {
        AppShellConfig config = new AppShellConfig(activity, tabConfigs);
        if (config.mTabViews.size() > 1) {
            return new AppShellMultiPage(activity, config, contentId);
        } else {
            return new AppShellSinglePage(activity, config, contentId);
        }
    }

    public void onDestroy() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRestart() {
    }


    public Fragment getCurrentFragment() {
        return null;
    }


    public List<Fragment> getFragments() {
        return null;
    }

    /**
     * -1 stands for no current item in this default.
     */
    public int getCurrentItem() {
        return -1;
    }

    public void setOffscreenPageLimit(int limit) {
    }

    public void setDivider(@ColorInt int color, @Dimension int height) {
    }

    public void setTabBackgroundColor(int colorRes) {

    }

    public void setShowTabAnimation(boolean isShowTabAnimation) {

    }
}
