// Stand-in for the smart-home vendor SDK (not served by the registry): the timers of one task of a device.
package com.tuya.smart.sdk.bean;

import java.util.ArrayList;
import java.util.List;

public class TimerTask {
    private String timerTaskName;
    private List<Timer> timerList = new ArrayList<>();

    public String getTimerTaskName() { return timerTaskName; }
    public void setTimerTaskName(String timerTaskName) { this.timerTaskName = timerTaskName; }
    public List<Timer> getTimerList() { return timerList; }
    public void setTimerList(List<Timer> timerList) { this.timerList = timerList; }
}
