/*
 * Runs the alarm list for data point timers tied to a task and a group. It builds NewDpAlarmModle
 * from task name, device and group id, and opens NewDpAlarmSettingActivity with a wrapper that
 * also carries the group id. The device id is passed as both gateway id and device id. The fields
 * are set before baseConstructor because the overridden initModel, called from there, reads them.
 */
package com.tuya.smart.panel.alarm.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.panel.alarm.activity.NewDpAlarmSettingActivity;
import com.tuya.smart.panel.alarm.model.NewDpAlarmModle;
import com.tuya.smart.panel.alarm.view.IAlarmListView;
import com.syteno.stencil.bean.AlarmDpBean;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;
import com.syteno.stencil.helper.ActivityTransitionUtils;

import java.util.List;

public class NewDpAlarmPresenter extends AlarmPresenter {
    private static final String TAG = "GroupAlarmPresenter";
    /**
     * These fields shadow the parent's fields of the same names, so parent methods keep using the
     * parent's own copies.
     */
    private String mTaskName = "";
    private String mDevId = "";
    private long mGroupId;
    private int mRepeatMode = 0;

    public NewDpAlarmPresenter(Activity activity, IAlarmListView listView, String devId, String taskName, long groupId, List<AlarmDpBean> pickerList) {
        mTaskName = taskName;
        mDevId = devId;
        mGroupId = groupId;
        baseConstructor(activity, listView, devId, devId, pickerList);
        refreshData();
    }

    @NonNull
    @Override
    protected AlarmTimerWrapperBean getAlarmTimerWrapperBean(AlarmTimerBean bean) {
        AlarmTimerWrapperBean wrapperBean = super.getAlarmTimerWrapperBean(bean);
        wrapperBean.setGroupId(mGroupId);
        return wrapperBean;
    }

    @Override
    public void gotoAddAlarmActivity(AlarmTimerBean bean) {
        // Re-read from the launching intent on each call for the extra. The loop string in the
        // wrapper still follows the parent's copy, which initData set.
        mRepeatMode = mActivity.getIntent().getIntExtra("extra_repeat_mode", 0);
        Intent intent = new Intent(mActivity, NewDpAlarmSettingActivity.class);
        intent.putExtra("GWTIMER", getAlarmTimerWrapperBean(bean));
        intent.putExtra("extra_repeat_mode", mRepeatMode);
        intent.putExtra("extra_title_background_color", mView.getTitleColorSegment());
        if (!TextUtils.isEmpty(mTaskName)) {
            intent.putExtra("extro_task_name", mTaskName);
        }
        // Request code 0, unlike the parent's 3.
        ActivityTransitionUtils.startActivityWithAnim(mActivity, intent, 0, false);
    }

    @Override
    protected void initModel() {
        // Replaces the parent's choice entirely, so the task name always selects this model, even
        // when it is empty.
        mModel = new NewDpAlarmModle(mActivity, mHandler, mTaskName, mDevId ,mGroupId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
