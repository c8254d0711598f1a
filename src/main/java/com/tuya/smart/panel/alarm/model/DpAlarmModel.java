/*
 * Deprecated timer model that reads and changes the timers of one task on a single device through
 * the home SDK. Every call passes TimerDeviceTypeEnum.DEVICE, so the id is never treated as a
 * group. The task name and device id are fixed at construction and used by each call. Results are
 * posted to the handler as Messages, mostly built with MessageHelper, using the same codes as the
 * other alarm models: 99/100 for refresh, 97/98 for delete and 95/96 for a status change.
 */
package com.tuya.smart.panel.alarm.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;
import com.syteno.stencil.helper.MessageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * dp定时数据模型，已废弃
 */
@Deprecated
public class DpAlarmModel extends BaseModel implements IAlarmModel {

    /**
     * Task name passed to getTimerList alongside the device id.
     */
    private String mTaskName;
    private String mDevId;

    public DpAlarmModel(Context context, SafeHandler handler, String taskName, String devId) {
        super(context, handler);
        mTaskName = taskName;
        mDevId = devId;
    }

    @Override
    public void deleteTimer(final AlarmTimerBean alarmTimerBean) {
        List<String> groupIdList = new ArrayList<>();
        // getGroupId() goes in unconverted here and is wrapped as a one-element id list for the
        // SDK.
        groupIdList.add(alarmTimerBean.getGroupId());
        TuyaHomeSdk.getTimerInstance().updateTimerStatus(mDevId, TimerDeviceTypeEnum.DEVICE, groupIdList, TimerUpdateEnum.DELETE, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                // A failed delete arrives as 98 carrying only the code and message.
                Message message = MessageHelper.createErrorMessage(98, errorCode, errorMsg);
                mHandler.sendMessage(message);
            }

            @Override
            public void onSuccess() {
                Message message = MessageHelper.createMessageWithObj(97, alarmTimerBean);
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void modifyTimer(final AlarmTimerBean alarmTimerBean, final int status) {
        List<String> groupIdList = new ArrayList<>();
        groupIdList.add(alarmTimerBean.getGroupId());
        // A status of 0 maps to CLOSE and anything else to OPEN.
        TimerUpdateEnum opType = status == 0 ? TimerUpdateEnum.CLOSE : TimerUpdateEnum.OPEN;
        TuyaHomeSdk.getTimerInstance().updateTimerStatus(mDevId, TimerDeviceTypeEnum.DEVICE, groupIdList, opType, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                // The failing bean goes into the error message along with the code and text.
                Message message = MessageHelper.createResultMessage(96, errorCode, errorMsg, alarmTimerBean);
                mHandler.sendMessage(message);
            }

            @Override
            public void onSuccess() {
                // Status is written to the bean only after the SDK reports success; the updated
                // bean is then posted as 95.
                alarmTimerBean.setStatus(status);
                Message message = MessageHelper.createMessageWithObj(95, alarmTimerBean);
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void refreshData(String devId) {
        // Queries with the stored task name and device id.
        TuyaHomeSdk.getTimerInstance().getTimerList(mTaskName, mDevId, TimerDeviceTypeEnum.DEVICE, new ITuyaDataCallback<TimerTask>() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                Result result = new Result();
                result.errorCode = errorCode;
                result.error = errorMsg;

                Message message = new Message();
                message.what = 100;
                message.obj = result;
                mHandler.sendMessage(message);
            }

            @Override
            public void onSuccess(TimerTask timerTask) {
                //显示 & 刷新定时信息
                ArrayList<AlarmTimerBean> timerList = new ArrayList<>();
                List<Timer> devTimerList = timerTask.getTimerList();
                // Copies each SDK Timer field by field: the timer id becomes the bean's group id
                // and the remark its alias. When the list is null or empty, an empty list is still
                // sent under "key_refresh_data" as message 99.
                if (devTimerList != null && !devTimerList.isEmpty()) {
                    for (int i = 0; i < devTimerList.size(); i++) {
                        Timer devTimer = devTimerList.get(i);
                        AlarmTimerBean tempTimer = new AlarmTimerBean();
                        tempTimer.setLoops(devTimer.getLoops());
                        tempTimer.setValue(devTimer.getValue());
                        tempTimer.setTime(devTimer.getTime());
                        tempTimer.setStatus(devTimer.getStatus());
                        tempTimer.setGroupId(devTimer.getTimerId());
                        tempTimer.setAliasName(devTimer.getRemark());
                        tempTimer.setIsAppPush(devTimer.isAppPush());
                        timerList.add(tempTimer);
                    }
                }
                Message message = new Message();
                message.what = 99;
                Bundle b = new Bundle();
                b.putParcelableArrayList("key_refresh_data", timerList);
                message.setData(b);
                mHandler.sendMessage(message);
            }
        });
    }
}
