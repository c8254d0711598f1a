// Stand-in for the smart-home vendor SDK (not served by the registry): the device activator (pairing).
package com.tuya.smart.home.sdk.builder;

import android.content.Context;
import java.util.List;

/** A lightning pairing of devices a lightning search found. */
public class TuyaLightningDevActivatorBuilder {
    private List<com.tuya.smart.home.sdk.bean.LightningSearchBean> lightningSearchBeanList;
    private String token;
    private long timeOut;
    private com.tuya.smart.sdk.api.ITuyaDevActivatorListener listener;

    public TuyaLightningDevActivatorBuilder setLightningSearchBeanList(List<com.tuya.smart.home.sdk.bean.LightningSearchBean> lightningSearchBeanList) { this.lightningSearchBeanList = lightningSearchBeanList; return this; }
    public List<com.tuya.smart.home.sdk.bean.LightningSearchBean> getLightningSearchBeanList() { return lightningSearchBeanList; }
    public TuyaLightningDevActivatorBuilder setToken(String token) { this.token = token; return this; }
    public String getToken() { return token; }
    public TuyaLightningDevActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public long getTimeOut() { return timeOut; }
    public TuyaLightningDevActivatorBuilder setListener(com.tuya.smart.sdk.api.ITuyaDevActivatorListener listener) { this.listener = listener; return this; }
    public com.tuya.smart.sdk.api.ITuyaDevActivatorListener getListener() { return listener; }
}
