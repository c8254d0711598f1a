// Stand-in for the smart-home vendor SDK (not served by the registry): the device activator (pairing).
package com.tuya.smart.home.sdk.builder;

import android.content.Context;
import java.util.List;

/** A Wi-Fi pairing (EZ or AP): the router, the token and the listener. */
public class ActivatorBuilder {
    private Context context;
    private String ssid;
    private String password;
    private com.tuya.smart.sdk.enums.ActivatorModelEnum activatorModel;
    private long timeOut;
    private String token;
    private com.tuya.smart.sdk.api.ITuyaSmartActivatorListener listener;

    public ActivatorBuilder setContext(Context context) { this.context = context; return this; }
    public Context getContext() { return context; }
    public ActivatorBuilder setSsid(String ssid) { this.ssid = ssid; return this; }
    public String getSsid() { return ssid; }
    public ActivatorBuilder setPassword(String password) { this.password = password; return this; }
    public String getPassword() { return password; }
    public ActivatorBuilder setActivatorModel(com.tuya.smart.sdk.enums.ActivatorModelEnum activatorModel) { this.activatorModel = activatorModel; return this; }
    public com.tuya.smart.sdk.enums.ActivatorModelEnum getActivatorModel() { return activatorModel; }
    public ActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public long getTimeOut() { return timeOut; }
    public ActivatorBuilder setToken(String token) { this.token = token; return this; }
    public String getToken() { return token; }
    public ActivatorBuilder setListener(com.tuya.smart.sdk.api.ITuyaSmartActivatorListener listener) { this.listener = listener; return this; }
    public com.tuya.smart.sdk.api.ITuyaSmartActivatorListener getListener() { return listener; }
}
