/*
 * Dp timer model that reads, switches and deletes the timers of one task on either a device or a
 * group through the home SDK timer API. The constructor picks the target: a nonzero group id that
 * exists in the cached data replaces the device id. getDeviceTypeEnum then recognises that numeric
 * id as a group on every call. Each asynchronous SDK result is posted to the handler as a Message
 * coded 99/100 for refresh, 97/98 for delete and 95/96 for a status change.
 */
package com.tuya.smart.panel.alarm.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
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
 * Dp定时数据模型
 */
public class NewDpAlarmModle extends BaseModel implements IAlarmModel {

    private static final String TAG = "NewDpAlarmModle";
    /**
     * Zero means no group was given.
     */
    private long mGroupId;
    private String mTaskName;
    private String mDevId;

    public NewDpAlarmModle(Context context, SafeHandler handler, String taskName, String devId,long groupId) {
        super(context, handler);
        mTaskName = taskName;
        mDevId = devId;
        mGroupId = groupId;
        // With groupId 42 and a known group bean, mDevId becomes "42". An unknown group or device
        // is only logged, and the original device id is kept.
        if(groupId!=0){
            if(TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId)==null){
                L.e(TAG, mGroupId + " is not exit");
            }else {
                mDevId = String.valueOf(mGroupId);
            }
        }else{
            if(TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId)==null){
                L.e(TAG, mDevId + " is not exit");
            }
        }
    }

    /**
     * Returns GROUP only when the id parses as a long and names a cached group bean, so "42" from
     * the constructor resolves to GROUP. A non-numeric device id throws NumberFormatException,
     * which is logged, and the result stays DEVICE. It is evaluated on every call, so it follows
     * changes in the cached group data.
     */
    private TimerDeviceTypeEnum getDeviceTypeEnum(String mDevId){
        TimerDeviceTypeEnum devTimerEnum = TimerDeviceTypeEnum.DEVICE;
        try{
            long groupId = Long.parseLong(mDevId);
            if(TuyaHomeSdk.getDataInstance().getGroupBean(groupId)!=null){
                devTimerEnum = TimerDeviceTypeEnum.GROUP;
            }
        }catch (NumberFormatException e){
            L.e(TAG,"String to Long failed,it's a device");
        }
        return devTimerEnum;
    }

    @Override
    public void deleteTimer(final AlarmTimerBean alarmTimerBean) {
        List<String> groupIdList = new ArrayList<>();
        // The timer's group id is sent as the only entry of the id list the SDK expects.
        groupIdList.add(alarmTimerBean.getGroupId());
        TuyaHomeSdk.getTimerInstance().updateTimerStatus(mDevId, getDeviceTypeEnum(mDevId), groupIdList, TimerUpdateEnum.DELETE, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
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
        // Status 0 maps to CLOSE and every other value to OPEN.
        TimerUpdateEnum opType = status == 0 ? TimerUpdateEnum.CLOSE : TimerUpdateEnum.OPEN;
        TuyaHomeSdk.getTimerInstance().updateTimerStatus(mDevId, getDeviceTypeEnum(mDevId), groupIdList, opType, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                // The bean goes into the failure message with the error code and text.
                Message message = MessageHelper.createResultMessage(96, errorCode, errorMsg, alarmTimerBean);
                mHandler.sendMessage(message);
            }

            @Override
            public void onSuccess() {
                // The bean's status changes only after the SDK confirms, and the bean is then
                // posted as 95.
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
        // Queries with the stored task name and the id chosen in the constructor.
        TuyaHomeSdk.getTimerInstance().getTimerList(mTaskName, mDevId, getDeviceTypeEnum(mDevId), new ITuyaDataCallback<TimerTask>() {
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
                // Copies each SDK Timer into an AlarmTimerBean, mapping the timer id to the group
                // id and the remark to the alias. A null or empty list still yields message 99
                // with an empty list under "key_refresh_data".
                if (devTimerList != null && !devTimerList.isEmpty()) {
                    for (int i = 0; i < devTimerList.size(); i++) {
                        Timer devTimer = devTimerList.get(i);
                        AlarmTimerBean tempTimer = new AlarmTimerBean();
                        tempTimer.setLoops(devTimer.getLoops());
                        tempTimer.setValue(devTimer.getValue());
                        tempTimer.setTime(devTimer.getTime());
                        tempTimer.setStatus(devTimer.getStatus());
                        tempTimer.setGroupId(devTimer.getTimerId());
                        tempTimer.setIsAppPush(devTimer.isAppPush());
                        tempTimer.setAliasName(devTimer.getRemark());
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
