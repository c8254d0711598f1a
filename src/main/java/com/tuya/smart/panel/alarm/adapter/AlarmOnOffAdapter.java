package com.tuya.smart.panel.alarm.adapter;

import android.content.Context;

/** The on / off choice of a timer's action. */
public class AlarmOnOffAdapter extends AlarmOptionAdapter {
    /**
     * Adds nothing of its own; its options come from setOptionList.
     */
    public AlarmOnOffAdapter(Context context) {
        super(context);
    }
}
