// Stand-in for the smart-home vendor SDK (not served by the registry): one group of devices.
package com.tuya.smart.sdk.api;

public interface ITuyaGroup {
    void registerGroupListener(IGroupListener listener);

    void unRegisterGroupListener();

    void renameGroup(String name, IResultCallback callback);

    void dismissGroup(IResultCallback callback);

    void onDestroy();
}
