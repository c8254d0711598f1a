/*
 * Mutable holder for one AlarmTimerBean. Each of the three timer methods in EventPoster creates
 * one, sets the bean and posts it.
 */
package com.syteno.stencil.event.model;

import com.tuya.smart.android.device.bean.AlarmTimerBean;

public class TimerEvent {
    private AlarmTimerBean alarmTimer;

    public void setAlarmTimer(AlarmTimerBean alarmTimer) {
        this.alarmTimer = alarmTimer;
    }

    public AlarmTimerBean getAlarmTimer() {
        return alarmTimer;
    }
}
