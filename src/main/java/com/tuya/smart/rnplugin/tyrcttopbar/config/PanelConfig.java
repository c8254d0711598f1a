/*
 * Holds the device or group a panel is rendered for, plus two flags, and derives a panel type from
 * the SDK's cached device or group data. Instances come only from the nested Builder, whose
 * default group ID of -1 makes a config device-based unless setGroupID gets a positive value. The
 * type is looked up on the first getPanelType call and then kept for the config's lifetime.
 */
package com.tuya.smart.rnplugin.tyrcttopbar.config;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

/**
 * @Description: UI 渲染的配置类
 */
public class PanelConfig {
    private String mDeviceID;
    private long mGroupID;
    private boolean mIsVDevice;
    private boolean mIsShareData;
    /**
     * Null until getPanelType first runs; it is boxed so that null can mean the type is not yet
     * computed.
     */
    private Integer mType;

    public String getDeviceID() {
        return mDeviceID;
    }

    public long getGroupID() {
        return mGroupID;
    }

    /*
    Computed once and cached:
    groups: 2 for a mesh group, 3 otherwise;
    devices: 1 for a BLE mesh device, 4 otherwise.
     */
    public int getPanelType() {
        if (mType == null) {
            mType = 0;
            // Any positive group ID takes the group path, even if a device ID is also set; zero or
            // the default -1 uses the device ID.
            if (mGroupID > 0) {
                GroupBean bean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupID);
                // A group counts as mesh only when it exists, has a non-empty mesh ID and its type
                // is 1, so a group missing from the local cache gets 3.
                if (bean != null && !TextUtils.isEmpty(bean.getMeshId()) && bean.getType() == 1) {
                    mType = 2;
                } else {
                    mType = 3;
                }
            } else {
                // A device absent from the SDK cache, including for a null device ID, is treated
                // as non-mesh and gets 4.
                DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDeviceID);
                if (bean != null && bean.isBleMesh()) {
                    mType = 1;
                } else {
                    mType = 4;
                }
            }
        }
        return mType;
    }

    public boolean isShareData() {
        return mIsShareData;
    }

    public boolean isVDevice() {
        return mIsVDevice;
    }


    private PanelConfig(String devID, long groupID, boolean isVDevice, boolean isShareData) {
        mDeviceID = devID;
        mGroupID = groupID;
        mIsVDevice = isVDevice;
        mIsShareData = isShareData;
    }

    public static class Builder {
        String mDeviceID;
        long mGroupID;
        boolean mIsVDevice;
        boolean mIsShareData;

        public Builder() {
            mGroupID = -1;
        }

        public PanelConfig build() {
            return new PanelConfig(mDeviceID, mGroupID, mIsVDevice, mIsShareData);
        }

        public Builder setDeviceID(String devID) {
            mDeviceID = devID;
            return this;
        }

        public Builder setGroupID(long groupID) {
            mGroupID = groupID;
            return this;
        }

        public Builder setIsShareData(boolean isShareData) {
            mIsShareData = isShareData;
            return this;
        }

        public Builder setIsVDevice(boolean isVDevice) {
            mIsVDevice = isVDevice;
            return this;
        }

    }
}
