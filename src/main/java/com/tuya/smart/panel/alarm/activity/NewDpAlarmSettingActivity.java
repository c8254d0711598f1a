package com.tuya.smart.panel.alarm.activity;

/** Adds or edits a timer of one data point (its task is the extra "extro_task_name"). */
public class NewDpAlarmSettingActivity extends AlarmSettingActivity {
}
