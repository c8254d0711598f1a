/*
 * Fetches a group's timers from the SDK and turns each Timer into an AlarmTimerBean, then hands
 * the whole list to the caller. Once destory has been called, answers that arrive later are
 * dropped, so the caller gets neither success nor error after that point.
 */
package com.tuya.smart.panel.alarm.model;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IGetGroupAlarmCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;

import java.util.ArrayList;

/** Timers of a group, as alarm beans. */
public class GroupAlarmModel {
    /**
     * Volatile because destory sets it while the SDK callbacks read it, and those may run on
     * another thread.
     */
    private volatile boolean destroyed;

    public void getGroupAlarmList(long groupId, final IGetGroupAlarmCallback callback) {
        TuyaHomeSdk.getTimerInstance().getTimerList(null, String.valueOf(groupId), TimerDeviceTypeEnum.GROUP, new ITuyaDataCallback<TimerTask>() {
            @Override
            public void onSuccess(TimerTask timerTask) {
                if (destroyed) {
                    return;
                }
                ArrayList<AlarmTimerBean> list = new ArrayList<>();
                // A null task or a null timer list still reports success, with an empty list.
                if (timerTask != null && timerTask.getTimerList() != null) {
                    for (Timer timer : timerTask.getTimerList()) {
                        AlarmTimerBean bean = new AlarmTimerBean();
                        bean.setLoops(timer.getLoops());
                        bean.setValue(timer.getValue());
                        bean.setTime(timer.getTime());
                        bean.setStatus(timer.getStatus());
                        // The bean's group id field is filled from the timer's id.
                        bean.setGroupId(timer.getTimerId());
                        bean.setAliasName(timer.getRemark());
                        bean.setIsAppPush(timer.isAppPush());
                        list.add(bean);
                    }
                }
                callback.onSuccess(list);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (!destroyed) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        });
    }

    public void destory() {
        destroyed = true;
    }
}
