// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface ITuyaHomeDataManager {
    DeviceBean getDeviceBean(String devId);

    // The rest of the cached data, read from TuyaCloudStandIn.
    default com.tuya.smart.sdk.bean.GroupBean getGroupBean(long groupId) {
        return com.tuya.smart.home.sdk.TuyaCloudStandIn.findGroup(groupId);
    }

    default com.tuya.smart.home.sdk.bean.HomeBean getHomeBean(long homeId) {
        return com.tuya.smart.home.sdk.TuyaCloudStandIn.homeBean(homeId);
    }

    /** The device's cached cloud record (its DP values); null for an unknown device. */
    default com.tuya.smart.interior.device.bean.DeviceRespBean getDevRespBean(String devId) {
        DeviceBean bean = getDeviceBean(devId);
        if (bean == null) return null;
        // Only the device id and DP values are filled in; the vendor's cached record also carries
        // the device's other cloud fields.
        com.tuya.smart.interior.device.bean.DeviceRespBean resp = new com.tuya.smart.interior.device.bean.DeviceRespBean();
        resp.setDevId(devId);
        if (bean.getDps() != null) resp.setDps(bean.getDps());
        return resp;
    }

    default com.tuya.smart.home.sdk.bean.RoomBean getDeviceRoomBean(String devId) {
        return com.tuya.smart.home.sdk.TuyaCloudStandIn.findRoom(devId, null);
    }

    default com.tuya.smart.home.sdk.bean.RoomBean getGroupRoomBean(long groupId) {
        return com.tuya.smart.home.sdk.TuyaCloudStandIn.findRoom(null, groupId);
    }

    default com.tuya.smart.sdk.bean.ProductBean getProductBean(String productId) {
        return productId == null ? null : com.tuya.smart.home.sdk.TuyaCloudStandIn.PRODUCTS.get(productId);
    }

    default java.util.List<DeviceBean> getHomeDeviceList(long homeId) {
        com.tuya.smart.home.sdk.bean.HomeBean home = getHomeBean(homeId);
        return home == null ? new java.util.ArrayList<>() : home.getDeviceList();
    }

    default java.util.List<com.tuya.smart.sdk.bean.GroupBean> getMeshGroupList(String meshId) {
        java.util.List<com.tuya.smart.sdk.bean.GroupBean> list = new java.util.ArrayList<>();
        for (com.tuya.smart.home.sdk.TuyaCloudStandIn.Home home : com.tuya.smart.home.sdk.TuyaCloudStandIn.homes()) {
            for (com.tuya.smart.sdk.bean.GroupBean bean : home.groups) {
                if (meshId != null && meshId.equals(bean.getMeshId())) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /** The device as the cloud has it now (TuyaActivatorStandIn). */
    default void queryDev(String devId, com.tuya.smart.sdk.api.ITuyaDataCallback<DeviceBean> callback) {
        com.tuya.smart.home.sdk.TuyaActivatorStandIn.queryDev(devId, callback);
    }

    default java.util.List<com.tuya.smart.home.sdk.bean.RoomBean> getHomeRoomList(long homeId) {
        com.tuya.smart.home.sdk.bean.HomeBean home = getHomeBean(homeId);
        return home == null ? new java.util.ArrayList<>() : home.getRooms();
    }

    /** The sub-device of a gateway with the node id, or null. */
    default DeviceBean getSubDeviceBeanByNodeId(String gwId, String nodeId) {
        for (com.tuya.smart.home.sdk.TuyaCloudStandIn.Home home : com.tuya.smart.home.sdk.TuyaCloudStandIn.homes()) {
            for (DeviceBean bean : home.devices) {
                // The gateway id is ignored: the first device in any home with this node id is
                // returned, whereas the vendor SDK looks only under the given gateway.
                if (nodeId != null && nodeId.equals(bean.getNodeId())) {
                    return bean;
                }
            }
        }
        return null;
    }
}
