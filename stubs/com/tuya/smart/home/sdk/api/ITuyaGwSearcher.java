// Stand-in for the smart-home vendor SDK (not served by the registry): the device activator (pairing).
package com.tuya.smart.home.sdk.api;

/** A search for gateways on the local network, running while a listener is registered. */
public interface ITuyaGwSearcher {
    void registerGwSearchListener(IGwSearchListener listener);

    void unRegisterGwSearchListener();
}
