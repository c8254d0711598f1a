package com.tuya.smart.homepage.model.manager.chain;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * Filters the devices of a home before they become home-page cards.
 */
public interface IDeviceSieve {
    /**
     * DeviceSieveFactory's sieve returns a new list and never null.
     */
    List<DeviceBean> sieve(List<DeviceBean> devices);
}
