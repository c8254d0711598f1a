package com.tuya.smart.homepage.presenter;

import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;

import java.util.List;

/** A device service listener that ignores every change; subclasses pick the ones they need. */
public class DefaultDeviceAddOrRemoveListener implements OnDeviceServiceListener {
    /**
     * Not abstract, so it can also serve directly as a listener that ignores all changes.
     */
    @Override
    public void onDeviceRemoved(String devId) {
    }

    @Override
    public void onDevicesAdd(List<String> devIds, boolean isGroup) {
    }
}
