package com.tuya.smart.activator.bind.success.interfaces;

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * Receives the paired and the refused devices of the pairing just finished.
 */
public interface IDeviceResultListener {
    /**
     * Either list may be empty. The activity passes both to its presenter.
     */
    void onDeviceList(List<DeviceBean> deviceList, List<TyDeviceActiveLimitBean> failureList);
}
