// Stand-in for the smart-home vendor SDK (not served by the registry): the device activator (pairing).
package com.tuya.smart.home.sdk.builder;

import android.content.Context;
import java.util.List;

/** A pairing of a device whose QR code (uuid) was scanned. */
public class TuyaQRCodeActivatorBuilder {
    private Context context;
    private String uuid;
    private long homeId;
    private long timeOut;
    private com.tuya.smart.sdk.api.ITuyaSmartActivatorListener listener;

    public TuyaQRCodeActivatorBuilder setContext(Context context) { this.context = context; return this; }
    public Context getContext() { return context; }
    public TuyaQRCodeActivatorBuilder setUuid(String uuid) { this.uuid = uuid; return this; }
    public String getUuid() { return uuid; }
    public TuyaQRCodeActivatorBuilder setHomeId(long homeId) { this.homeId = homeId; return this; }
    public long getHomeId() { return homeId; }
    public TuyaQRCodeActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public long getTimeOut() { return timeOut; }
    public TuyaQRCodeActivatorBuilder setListener(com.tuya.smart.sdk.api.ITuyaSmartActivatorListener listener) { this.listener = listener; return this; }
    public com.tuya.smart.sdk.api.ITuyaSmartActivatorListener getListener() { return listener; }
}
