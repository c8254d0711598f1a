package com.tuya.smart.homepage.model;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.List;

/** The home page's data: the current home's device and group cards, its homes and config. */
public interface IHomepageModel {
    long getCurrentCacheFamilyId();

    /**
     * Switches the cached home id and reloads the user's homes.
     */
    void shiftFamily(long homeId);

    List<HomeItemUIBean> getHomeUIBeanList();

    boolean isInCurrentFamilyAdmin();

    void queryDeviceAllowMaxNum();

    long getReachedTheLimitNum();

    void requestAvailableFamilies();

    void requestConfig();
}
