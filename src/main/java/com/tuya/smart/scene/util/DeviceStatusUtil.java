/*
 * Decides whether a device counts as online by checking which kind of device it is. A Bluetooth
 * mesh device uses its own cloud flag, while a single BLE or SIG mesh device also needs its
 * parent, looked up through TuyaHomeSdk's data instance, to be online. A separate check tells
 * whether a Bluetooth or SIG mesh device's parent is locally online.
 */
package com.tuya.smart.scene.util;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DeviceStatusUtil {
    public static boolean isCloudOnline(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return false;
        }
        // The Bluetooth mesh case is tested first, so it takes precedence over the BLE and SIG
        // mesh branch.
        if (deviceBean.isBlueMesh()) {
            return isBlueMeshCloudOnline(deviceBean);
        }
        if (deviceBean.isSingleBle() || deviceBean.isSigMesh()) {
            return isBleAndSigMeshCloudOnline(deviceBean);
        }
        return deviceBean.isCloudOnline();

    }

    public static boolean isBlueMeshCloudOnline(DeviceBean deviceBean) {
        return deviceBean.isCloudOnline();
    }

    public static boolean isBleAndSigMeshCloudOnline(DeviceBean deviceBean) {
        // If no parent is found for the parent id, the device counts as offline even when its own
        // cloud flag is set.
        DeviceBean parentDevice = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getParentId());
        boolean isParentOnline = parentDevice != null && parentDevice.getIsOnline();
        return deviceBean.isCloudOnline() && isParentOnline;
    }

    public static boolean isBleAndSigmeshParentBeanLocalOnline(DeviceBean infraredBean) {
        // This check tests isBluetooth, where isCloudOnline tests isSingleBle; a device with no
        // parent id is never reported online here.
        if (infraredBean == null || TextUtils.isEmpty(infraredBean.getParentId())
                || !(infraredBean.isBluetooth() || infraredBean.isSigMesh())) {
            return false;
        }

        DeviceBean parentBean = TuyaHomeSdk.getDataInstance().getDeviceBean(infraredBean.getParentId());
        return parentBean != null && parentBean.getIsLocalOnline();
    }

}
