// Stand-in for the smart-home vendor SDK (not served by the registry): the device activator (pairing).
package com.tuya.smart.home.sdk.builder;

import android.content.Context;
import java.util.List;

/** A wired gateway pairing of a gateway found on the LAN. */
public class TuyaGwActivatorBuilder {
    private Context context;
    private String token;
    private com.tuya.smart.android.hardware.bean.HgwBean hgwBean;
    private long timeOut;
    private com.tuya.smart.sdk.api.ITuyaSmartActivatorListener listener;

    public TuyaGwActivatorBuilder setContext(Context context) { this.context = context; return this; }
    public Context getContext() { return context; }
    public TuyaGwActivatorBuilder setToken(String token) { this.token = token; return this; }
    public String getToken() { return token; }
    public TuyaGwActivatorBuilder setHgwBean(com.tuya.smart.android.hardware.bean.HgwBean hgwBean) { this.hgwBean = hgwBean; return this; }
    public com.tuya.smart.android.hardware.bean.HgwBean getHgwBean() { return hgwBean; }
    public TuyaGwActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public long getTimeOut() { return timeOut; }
    public TuyaGwActivatorBuilder setListener(com.tuya.smart.sdk.api.ITuyaSmartActivatorListener listener) { this.listener = listener; return this; }
    public com.tuya.smart.sdk.api.ITuyaSmartActivatorListener getListener() { return listener; }
}
