// Stand-in for the smart-home vendor SDK's device service (not served by the registry): hears devices and groups
// added, removed, renamed and dissolved.
package com.tuya.smart.commonbiz.api;

import java.util.List;

public interface OnDeviceServiceListener {
    void onDeviceRemoved(String devId);

    void onDevicesAdd(List<String> devIds, boolean isGroup);

    default void onDeviceNameChanged(String devId, String name) {
    }

    default void onGroupNameChanged(long groupId, String name) {
    }

    default void onGroupDissolved(long groupId) {
    }
}
