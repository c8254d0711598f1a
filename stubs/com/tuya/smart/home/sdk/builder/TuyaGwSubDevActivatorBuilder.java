// Stand-in for the smart-home vendor SDK (not served by the registry): the device activator (pairing).
package com.tuya.smart.home.sdk.builder;

import android.content.Context;
import java.util.List;

/** A pairing of sub-devices through a gateway of the home. */
public class TuyaGwSubDevActivatorBuilder {
    private String devId;
    private long timeOut;
    private com.tuya.smart.sdk.api.ITuyaSmartActivatorListener listener;

    public TuyaGwSubDevActivatorBuilder setDevId(String devId) { this.devId = devId; return this; }
    public String getDevId() { return devId; }
    public TuyaGwSubDevActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public long getTimeOut() { return timeOut; }
    public TuyaGwSubDevActivatorBuilder setListener(com.tuya.smart.sdk.api.ITuyaSmartActivatorListener listener) { this.listener = listener; return this; }
    public com.tuya.smart.sdk.api.ITuyaSmartActivatorListener getListener() { return listener; }
}
