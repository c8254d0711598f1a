package com.tuya.smart.homepage.view.api;

/** The home page device list screen, as the home page presenter drives it. */
public interface IHomeListView {
    void updateFamilyName(String name);

    void updateToolbar(boolean showHomeManager);

    void updateDashboard(boolean familyInfoCompleted);

    void startDeviceDiscovery();

    /**
     * available is the state after the change; it is true when the network can be used.
     */
    void onNetworkStatusChange(boolean available);

    void setIpcPreviewVisible(boolean visible);

    void onFamilyUpdated();

    void updateHeadPic();
}
