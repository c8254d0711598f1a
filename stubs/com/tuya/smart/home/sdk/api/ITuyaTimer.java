// Stand-in for the smart-home vendor SDK (not served by the registry): timers of devices and groups.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.TimerTask;

import java.util.List;

public interface ITuyaTimer {
    void getTimerList(String taskName, String devId, TimerDeviceTypeEnum type, ITuyaDataCallback<TimerTask> callback);

    void updateTimerStatus(String devId, TimerDeviceTypeEnum type, List<String> timerIds, TimerUpdateEnum update, IResultCallback callback);

    void addTimer(String taskName, String devId, TimerDeviceTypeEnum type, String loops, String dps, String time, boolean isAppPush, String remark, IResultCallback callback);

    void updateTimer(String taskName, String devId, TimerDeviceTypeEnum type, String timerId, String loops, String dps, String time, boolean isAppPush, String remark, IResultCallback callback);
}
