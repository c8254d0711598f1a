// Stand-in for the smart-home vendor P2P SDK (native, not served by the registry): a plain interface; no device answers unless one is registered.
package com.tuya.smart.p2p.api;

/** The native P2P channel: negative return values are errors. */
public interface ITuyaP2P {
    int init(String localId);

    int deInit();

    int connect(String remoteId, String token, String traceId, int version, int timeout);

    int disConnect(int handle);

    int connectBreak(String traceId);

    int activeCheck(int handle);

    int sendData(int handle, int channel, byte[] data, int length, int timeout);

    int recvData(int handle, int channel, byte[] data, int length, int timeout);

    int setSignaling(String message, int length);

    void setRemoteOnline(String remoteId);

    String getVersion();
}
