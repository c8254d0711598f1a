// Stand-in for the smart-home vendor SDK's push status bean (not served by the registry): "1" when push is on.
package com.tuya.smart.sdk.bean.push;

public class PushStatusBean {
    private String isPushEnable;

    public String getIsPushEnable() {
        return isPushEnable;
    }

    public void setIsPushEnable(String isPushEnable) {
        this.isPushEnable = isPushEnable;
    }
}
