/*
 * Keeps one process-wide record of devices that finished network configuration and of devices that
 * failed, and hands both lists to the bind-success page. Callers add entries one at a time,
 * skipping any whose id is already recorded, or replace a list wholesale. onDestroy empties both
 * lists so the next session starts clean.
 */
package com.tuya.smart.activator.ui.kit.utils;

import com.tuya.smart.activator.bind.success.api.TyBindSuccessManager;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class BindDeviceManager {

    /**
     * Volatile so that the double-checked lazy creation in getInstance gives other threads a fully
     * built instance.
     */
    protected static volatile BindDeviceManager ourInstance;

    protected List<DeviceBean> deviceList = new ArrayList<>();

    protected List<TyDeviceActiveLimitBean> failureList = new ArrayList<>();

    public static BindDeviceManager getInstance() {
        if (ourInstance == null) {
            synchronized (BindDeviceManager.class) {
                if (ourInstance == null) {
                    ourInstance = new BindDeviceManager();
                }
            }
        }

        return ourInstance;
    }

    /**
     * 记录失败的设备
     */
    public void configDevFailure(TyDeviceActiveLimitBean bean) {
        // Linear scan: a bean whose getId() equals a recorded one is dropped, so the first report
        // for an id wins.
        for (TyDeviceActiveLimitBean device : failureList) {
            if (device.getId().equals(bean.getId())) {
                return;
            }
        }
        failureList.add(bean);
    }

    /**
     * 记录配网成功的设备
     */
    public void configDevSuccess(DeviceBean bean) {
        for (DeviceBean device : deviceList) {
            if (device.getDevId().equals(bean.getDevId())) {
                return;
            }
        }
        deviceList.add(bean);
    }

    /**
     * Returns the live list, not a copy, so changes made by callers alter the record itself.
     */
    public List<DeviceBean> getDevList() {
        return deviceList;
    }

    public List<TyDeviceActiveLimitBean> getFailureList() {
        return failureList;
    }

    // 清空成功与失败的设备记录
    public void onDestroy() {
        if (deviceList != null) {
            deviceList.clear();
        }
        if (failureList != null) {
            failureList.clear();
        }
    }

    /**
     * 为配网成功页设置设备列表数据
     */
    public void setDataToBindDeviceSuccessPage() {
        // Reads both lists through getInstance(), so it always passes the singleton's data even
        // when called on another instance.
        TyBindSuccessManager.INSTANCE.setDeviceList(BindDeviceManager.getInstance().getDevList(), BindDeviceManager.getInstance().getFailureList());
    }

    public void setDeviceList(List<DeviceBean> devices) {
        // Clearing comes first, so a null argument leaves the record empty before addAll throws.
        deviceList.clear();
        deviceList.addAll(devices);
    }

    public void setFailureList(List<TyDeviceActiveLimitBean> failures) {
        failureList.clear();
        failureList.addAll(failures);
    }
}
