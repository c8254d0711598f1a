// Stand-in for the smart-home SDK's home-security (homearmed) service. No security service is
// registered in this app: the plain defaults report no alarm and no entrance.
package com.tuya.smart.homearmed.protection.api;

import android.content.Context;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.homearmed.protection.api.listener.OnAlarmStatusListener;
import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener;

import java.util.Map;

public abstract class AbsHomeSecurityService extends MicroService {

    public void checkHomeSecurityAlarm(long homeId, OnAlarmStatusListener listener) {
        if (listener != null) listener.onSuccess(false);
    }

    public void checkHomeSecurityEntrance(long homeId, OnResultCallbackListener listener) {
        if (listener != null) listener.onSuccess(false);
    }

    public void gotoHomeSecurity(Context context) {
    }

    public void gotoHomeSecuritySos(Context context) {
    }

    public boolean isHomeSecurityAlarmMessage(long homeId, Map<String, ?> data) {
        return false;
    }
}
