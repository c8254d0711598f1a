package com.tuya.smart.panel.alarm.activity;

import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * Adds or edits a timer of one data point (its task is the extra "extro_task_name"); the timer belongs to the
 * wrapper's group when that group is known (as NewDpAlarmModle lists it), else to the device.
 */
public class NewDpAlarmSettingActivity extends AlarmSettingActivity {

    private boolean ofGroup() {
        // A group id of 0 means no group. A group missing from the local cache also falls back to
        // the device.
        return mWrapper.getGroupId() != 0 && TuyaHomeSdk.getDataInstance().getGroupBean(mWrapper.getGroupId()) != null;
    }

    @Override
    protected TimerDeviceTypeEnum timerType() {
        return ofGroup() ? TimerDeviceTypeEnum.GROUP : TimerDeviceTypeEnum.DEVICE;
    }

    @Override
    protected String timerOwnerId() {
        return ofGroup() ? String.valueOf(mWrapper.getGroupId()) : mWrapper.getDevId();
    }
}
