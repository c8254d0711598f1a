// Stand-in for the smart-home vendor SDK (not served by the registry): the device activator (pairing).
package com.tuya.smart.home.sdk.builder;

import android.content.Context;
import java.util.List;

/** A camera pairing by QR code. */
public class TuyaCameraActivatorBuilder {
    private Context context;
    private String ssid;
    private String password;
    private String token;
    private long timeOut;
    private com.tuya.smart.sdk.api.ITuyaSmartCameraActivatorListener listener;

    public TuyaCameraActivatorBuilder setContext(Context context) { this.context = context; return this; }
    public Context getContext() { return context; }
    public TuyaCameraActivatorBuilder setSsid(String ssid) { this.ssid = ssid; return this; }
    public String getSsid() { return ssid; }
    public TuyaCameraActivatorBuilder setPassword(String password) { this.password = password; return this; }
    public String getPassword() { return password; }
    public TuyaCameraActivatorBuilder setToken(String token) { this.token = token; return this; }
    public String getToken() { return token; }
    public TuyaCameraActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public long getTimeOut() { return timeOut; }
    public TuyaCameraActivatorBuilder setListener(com.tuya.smart.sdk.api.ITuyaSmartCameraActivatorListener listener) { this.listener = listener; return this; }
    public com.tuya.smart.sdk.api.ITuyaSmartCameraActivatorListener getListener() { return listener; }
}
