package com.tuya.smart.homepage.view.classic.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A block of the classic home page: loads its data for a home and makes its view. */
public interface IHomeHeadView {
    /**
     * Load data for the given home. getView's arguments follow LayoutInflater.inflate.
     */
    void getData(long homeId);

    View getView(LayoutInflater inflater, ViewGroup root, boolean attachToRoot);

    void onDestroy();
}
