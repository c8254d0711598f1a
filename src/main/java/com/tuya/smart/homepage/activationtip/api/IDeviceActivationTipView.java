package com.tuya.smart.homepage.activationtip.api;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/** The home page tip that lists devices waiting to be activated. */
public interface IDeviceActivationTipView {
    View getView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot);

    /**
     * Receives the full list each time. An empty list means no device is waiting.
     */
    void updateActivationTipView(List<DeviceBean> deviceList);

    void onDestroy();
}
