/*
 * Loads, switches and deletes alarm timers for one device or group through the home SDK timer API,
 * and reports each outcome to the handler as a Message. Every SDK call goes through
 * getDeviceTypeEnum, which decides at call time whether the id names a group. Results arrive
 * asynchronously: 99 carries the refreshed list in a Bundle, 100 a refresh error, 97 and 98 a
 * delete success or failure, and 95 and 96 a status change success or failure.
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
import com.tuya.smart.panel.alarm.business.OldAlarmBussiness;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;
import com.syteno.stencil.helper.MessageHelper;

import java.util.ArrayList;
import java.util.List;

public class AlarmModel extends BaseModel implements IAlarmModel {

    private static final String TAG = "AlarmModel";
    private String mDevId;
    /**
     * Created in the constructor and used here only to forward onDestroy.
     */
    private OldAlarmBussiness oldAlarmBussiness = null;

    public AlarmModel(Context context, SafeHandler handler, String mDevId) {
        super(context, handler);
        this.mDevId = mDevId;
        oldAlarmBussiness = new OldAlarmBussiness();
    }

    /**
     * Treats the id as a group only when it parses as a long and the cached data holds a group
     * bean for it. For example, "1024" with a known group gives GROUP, while "1024" without one,
     * or any non-numeric id, gives DEVICE; the non-numeric case logs the parse failure first.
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
        // The SDK takes a list of timer ids, so a single timer is sent as a one-element list built
        // from its group id.
        groupIdList.add(alarmTimerBean.getGroupId() + "");
        TuyaHomeSdk.getTimerInstance().updateTimerStatus(mDevId, getDeviceTypeEnum(mDevId), groupIdList, TimerUpdateEnum.DELETE, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Message message = new Message();
                Result result = new Result();
                result.error = error;
                result.errorCode = code;
                message.what = 98;
                message.obj = result;
                mHandler.sendMessage(message);
            }

            @Override
            public void onSuccess() {
                Message message = new Message();
                message.what = 97;
                // On success the deleted bean itself is posted as the message object.
                message.obj = alarmTimerBean;
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void modifyTimer(final AlarmTimerBean alarmTimerBean, final int status) {
        List<String> groupIdList = new ArrayList<>();
        groupIdList.add(alarmTimerBean.getGroupId() + "");
        // Status 0 closes the timer; any other value opens it.
        TimerUpdateEnum opType = status == 0 ? TimerUpdateEnum.CLOSE : TimerUpdateEnum.OPEN;
        TuyaHomeSdk.getTimerInstance().updateTimerStatus(mDevId, getDeviceTypeEnum(mDevId), groupIdList, opType, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Message message = new Message();
                Result result = new Result();
                result.error = error;
                result.errorCode = code;
                // The timer travels with the error so the view can reset its switch.
                result.obj = alarmTimerBean;
                message.what = 96;
                message.obj = result;
                mHandler.sendMessage(message);
            }

            @Override
            public void onSuccess() {
                // The bean's status is updated only once the SDK confirms, so a failed call leaves
                // it unchanged.
                alarmTimerBean.setStatus(status);
                Message message = MessageHelper.createMessageWithObj(95, alarmTimerBean);
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void onDestroy() {
        oldAlarmBussiness.onDestroy();
    }

    @Override
    public void refreshData(String devId) {
        //显示 & 刷新定时信息
        TuyaHomeSdk.getTimerInstance().getTimerList(null, devId, getDeviceTypeEnum(devId), new ITuyaDataCallback<TimerTask>() {
            @Override
            public void onSuccess(TimerTask timerTask) {
                ArrayList<AlarmTimerBean> timerList = new ArrayList<>();
                List<Timer> devTimerList = timerTask.getTimerList();
                // Each SDK Timer is copied into an AlarmTimerBean, with the timer id stored as the
                // bean's group id and the remark as its alias. A null or empty list still posts
                // message 99 with an empty list.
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
                // The list travels in the Bundle under "key_refresh_data" rather than in
                // message.obj.
                b.putParcelableArrayList("key_refresh_data", timerList);
                message.setData(b);
                mHandler.sendMessage(message);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                Message message = new Message();
                Result result = new Result();
                result.error = errorMessage;
                result.errorCode = errorCode;
                message.what = 100;
                message.obj = result;
                mHandler.sendMessage(message);
            }
        });
    }

}
