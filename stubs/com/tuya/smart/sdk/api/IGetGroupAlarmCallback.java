// Stand-in for the smart-home vendor SDK (not served by the registry): the timers of a group.
package com.tuya.smart.sdk.api;

import com.tuya.smart.android.device.bean.AlarmTimerBean;

import java.util.ArrayList;

public interface IGetGroupAlarmCallback {
    void onSuccess(ArrayList<AlarmTimerBean> resultList);

    void onError(String errorCode, String error);
}
