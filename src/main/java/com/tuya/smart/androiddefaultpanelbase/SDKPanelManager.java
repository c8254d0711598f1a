package com.tuya.smart.androiddefaultpanelbase;

import com.tuya.smart.androiddefaultpanel.api.IDefaultPanel;

/** Holds the device the open default panel drives (set by the panel's host). */
public final class SDKPanelManager {
    private static final SDKPanelManager INSTANCE = new SDKPanelManager();
    /**
     * volatile so a panel set on one thread is seen by the others; null until set.
     */
    private volatile IDefaultPanel mSDKPanel;

    private SDKPanelManager() {
    }

    public static SDKPanelManager getInstance() {
        return INSTANCE;
    }

    public IDefaultPanel getSDKPanel() {
        return mSDKPanel;
    }

    public void setSDKPanel(IDefaultPanel panel) {
        mSDKPanel = panel;
    }
}
