package com.tuya.smart.panel.alarm.view;

import com.tuya.smart.android.device.bean.AlarmTimerBean;

import java.util.List;

/** The timer list screen. */
public interface IAlarmListView {
    /**
     * Replaces the shown timers with this list.
     */
    void update(List<AlarmTimerBean> timers);

    void delete(AlarmTimerBean timer);

    /**
     * Refreshes the switch of one timer row.
     */
    void updateListSwitchButton(AlarmTimerBean timer);

    /** The title bar colour passed on to the timer editor. */
    int getTitleColorSegment();
}
