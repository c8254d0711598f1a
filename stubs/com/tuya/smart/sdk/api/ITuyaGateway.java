// Stand-in for the smart-home vendor SDK (not served by the registry): a gateway with sub-devices.
package com.tuya.smart.sdk.api;

public interface ITuyaGateway {
    void registerSubDevListener(ISubDevListener listener);

    void unRegisterSubDevListener();

    void onDestroy();
}
