package com.tuya.smart.panel.alarm.business;

import com.tuya.smart.android.network.Business;

/** The legacy timer calls' request owner (released with its model). */
public class OldAlarmBussiness extends Business {
}
