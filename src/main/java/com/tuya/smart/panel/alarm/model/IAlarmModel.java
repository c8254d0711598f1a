package com.tuya.smart.panel.alarm.model;

import com.tuya.smart.android.device.bean.AlarmTimerBean;

/** Timers of a device (answers go to the presenter's handler: 99 list, 97 deleted, 95 modified, 98/96/100 errors). */
public interface IAlarmModel {
    void deleteTimer(AlarmTimerBean alarmTimerBean);

    /**
     * status 1 turns the timer on and 0 off, as the list switch reports.
     */
    void modifyTimer(AlarmTimerBean alarmTimerBean, int status);

    void refreshData(String devId);

    void onDestroy();
}
