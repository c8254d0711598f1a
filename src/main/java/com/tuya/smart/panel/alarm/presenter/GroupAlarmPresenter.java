/*
 * Shows the timers of a device group. It reuses AlarmPresenter's setup and wrapper building, but
 * loads the list through GroupAlarmModel behind a loading indicator and opens
 * GroupAddAlarmActivity to add or edit. Wrapper beans also carry the group id. The constructor
 * must create mGroupAlarmModel before calling refreshData, because the overridden refreshData uses
 * it.
 */
package com.tuya.smart.panel.alarm.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.panel.alarm.activity.GroupAddAlarmActivity;
import com.tuya.smart.panel.alarm.model.GroupAlarmModel;
import com.tuya.smart.panel.alarm.view.IAlarmListView;
import com.tuya.smart.sdk.api.IGetGroupAlarmCallback;
import com.tuya.smart.utils.ProgressUtil;
import com.syteno.stencil.R;
import com.syteno.stencil.bean.AlarmDpBean;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;
import com.syteno.stencil.helper.ActivityTransitionUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupAlarmPresenter extends AlarmPresenter {

    private static final String TAG = "GroupAlarmPresenter";
    private long mGroupId;

    private GroupAlarmModel mGroupAlarmModel;

    public GroupAlarmPresenter(Activity activity, IAlarmListView listView, String gwId, String devId, long groupId, List<AlarmDpBean> pickerList) {
        // The parent's no-arg constructor has left mTaskName empty, so initModel, reached from
        // here, builds a plain AlarmModel for devId.
        baseConstructor(activity, listView, gwId, devId, pickerList);
        mGroupId = groupId;
        mGroupAlarmModel = new GroupAlarmModel();
        refreshData();
    }

    @NonNull
    @Override
    protected AlarmTimerWrapperBean getAlarmTimerWrapperBean(AlarmTimerBean bean) {
        AlarmTimerWrapperBean wrapperBean = super.getAlarmTimerWrapperBean(bean);
        // The base wrapper already holds gateway, device, picker list and loop settings; only the
        // group id is added.
        wrapperBean.setGroupId(mGroupId);
        return wrapperBean;
    }

    @Override
    public void gotoAddAlarmActivity(AlarmTimerBean bean) {
        // Only the wrapper is passed, with request code 0; no repeat mode, title colour or task
        // name extras are added.
        Intent intent = new Intent(mActivity, GroupAddAlarmActivity.class);
        intent.putExtra("GWTIMER", getAlarmTimerWrapperBean(bean));
        ActivityTransitionUtils.startActivityWithAnim(mActivity, intent, 0, false);
    }

    @Override
    protected void initModel() {
        super.initModel();
    }

    @Override
    public void refreshData() {
        ProgressUtil.showLoading(mActivity, R.string.loading);
        mGroupAlarmModel.getGroupAlarmList(mGroupId, new IGetGroupAlarmCallback() {
            @Override
            public void onSuccess(ArrayList<AlarmTimerBean> resultList) {
                ProgressUtil.hideLoading();
                mView.update(resultList);
            }

            @Override
            public void onError(String errorCode, String error) {
                // Only hides the indicator; the view gets no update.
                ProgressUtil.hideLoading();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The parent first unregisters from the bus and releases mModel; the group model is
        // released after that.
        super.onDestroy();
        if (mGroupAlarmModel != null) {
            mGroupAlarmModel.destory();
        }
    }
}
