/*
 * Serves fragments and page titles from two parallel arrays indexed by position, with the count
 * taken from the fragment array. resetData replaces both arrays and calls notifyDataSetChanged.
 * setFragments replaces only the fragment array and does not notify.
 */
package com.tuya.smart.activator.device.list.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.m;

public class ConfigSectionPagerAdapter extends m {
    private String[] title;
    private Fragment[] fragments;

    public ConfigSectionPagerAdapter(FragmentManager fm, String[] title, Fragment[] fragments) {
        super(fm);
        this.title = title;
        this.fragments = fragments;
    }

    /**
     * Leaves title null until resetData supplies it.
     */
    public ConfigSectionPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The title array must be at least this long for getPageTitle to cover every page.
        return fragments.length;
    }

    public Fragment getFragment(int index) {
        return fragments[index];
    }

    public Fragment[] getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }

    public void resetData(String[] title, Fragment[] fragments) {
        this.title = title;
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    /**
     * Unlike resetData, this does not call notifyDataSetChanged.
     */
    public void setFragments(Fragment[] fragments) {
        this.fragments = fragments;
    }
}
