// Stand-in for the smart-home vendor SDK (not served by the registry): a room of a home
// (TuyaHomeSdk.newRoomInstance); devices are moved into it in the in-memory cloud.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaRoom {
    void addDevice(String devId, IResultCallback callback);

    /** Groups are listed in rooms too; the stand-in cloud moves devices only. */
    default void addGroup(long groupId, IResultCallback callback) {
        if (callback != null) callback.onError("NOT_SUPPORTED", "groups cannot be moved here");
    }
}
