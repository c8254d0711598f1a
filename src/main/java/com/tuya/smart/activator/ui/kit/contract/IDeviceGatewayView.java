package com.tuya.smart.activator.ui.kit.contract;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * The gateway chooser for sub-device pairing.
 */
public interface IDeviceGatewayView {
    void finishActivity();

    /**
     * Replaces the list shown with gateways.
     */
    void updateGateWayList(List<DeviceBean> gateways);
}
