package com.tuya.smart.panel.alarm.activity;

import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;

/** Adds or edits a timer of a group (the wrapper's group id). */
public class GroupAddAlarmActivity extends AlarmSettingActivity {

    @Override
    protected TimerDeviceTypeEnum timerType() {
        return TimerDeviceTypeEnum.GROUP;
    }

    @Override
    protected String timerOwnerId() {
        // The group id is a long, but the timer API takes owner ids as strings.
        return String.valueOf(mWrapper.getGroupId());
    }
}
