// Stand-in for the smart-home vendor SDK (not served by the registry): the device activator (pairing).
package com.tuya.smart.home.sdk.builder;

import android.content.Context;
import java.util.List;

/** A pairing through devices already in the home (free-password, gateway router). */
public class TuyaAutoConfigActivatorBuilder {
    private Context context;
    private List<String> devIds;
    private String token;
    private long timeOut;
    private com.tuya.smart.sdk.api.ITuyaSmartActivatorListener listener;

    public TuyaAutoConfigActivatorBuilder setContext(Context context) { this.context = context; return this; }
    public Context getContext() { return context; }
    public TuyaAutoConfigActivatorBuilder setDevIds(List<String> devIds) { this.devIds = devIds; return this; }
    public List<String> getDevIds() { return devIds; }
    public TuyaAutoConfigActivatorBuilder setToken(String token) { this.token = token; return this; }
    public String getToken() { return token; }
    public TuyaAutoConfigActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public long getTimeOut() { return timeOut; }
    public TuyaAutoConfigActivatorBuilder setListener(com.tuya.smart.sdk.api.ITuyaSmartActivatorListener listener) { this.listener = listener; return this; }
    public com.tuya.smart.sdk.api.ITuyaSmartActivatorListener getListener() { return listener; }
}
