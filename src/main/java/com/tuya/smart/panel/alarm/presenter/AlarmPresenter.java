/*
 * Drives an alarm timer list screen. It picks a model by whether a task name is set, asks that
 * model to load timers, and turns the model's handler messages into list updates, deletions,
 * switch redraws or error tips on the view. Adding or editing a timer opens a settings activity
 * with a wrapper bean that describes the timer and device. Any TimerEvent on the SDK event bus
 * reloads the list. baseConstructor must run before refreshData because it builds the model that
 * refreshData calls, and onDestroy undoes its bus registration and releases the model.
 */
package com.tuya.smart.panel.alarm.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tuya.smart.alarm.R;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.panel.alarm.activity.AlarmSettingActivity;
import com.tuya.smart.panel.alarm.adapter.AlarmListAdapter;
import com.tuya.smart.panel.alarm.model.AlarmModel;
import com.tuya.smart.panel.alarm.model.DpAlarmModel;
import com.tuya.smart.panel.alarm.model.IAlarmModel;
import com.tuya.smart.panel.alarm.view.IAlarmListView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.bean.AlarmDpBean;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;
import com.syteno.stencil.event.EventPoster;
import com.syteno.stencil.event.model.TimerEvent;
import com.syteno.stencil.helper.ActivityTransitionUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AlarmPresenter extends BasePresenter implements AlarmListAdapter.OnModifyTimerListener {
    protected Activity mActivity;

    private static final String TAG = "AlarmPresenter";
    /**
     * An empty name selects AlarmModel; a non-empty one selects DpAlarmModel and is also forwarded
     * to the settings screen.
     */
    private String mTaskName = "";
    /**
     * Read from the launching intent's "extra_repeat_mode"; values 1 and 2 force a fixed loop
     * string on the timer handed to the settings screen.
     */
    private int mRepeatMode = 0;

    protected IAlarmModel mModel;
    private String mDevId;
    private List<AlarmDpBean> mAlarmDpBeanList;

    protected IAlarmListView mView;

    protected String mGwId;


    public AlarmPresenter(Activity activity, IAlarmListView listView, String gwId, String devId, String taskName, List<AlarmDpBean> pickerList) {
        // Stored before baseConstructor because initModel, reached from there, reads it to choose
        // the model.
        this.mTaskName = taskName;
        baseConstructor(activity, listView, gwId, devId, pickerList);
        refreshData();
    }

    protected void baseConstructor(Activity activity, IAlarmListView listView, String gwId, String devId, List<AlarmDpBean> pickerList) {
        this.mActivity = activity;
        this.mView = listView;
        this.mAlarmDpBeanList = pickerList;
        this.mGwId = gwId;
        this.mDevId = devId;
        // Lets onEvent receive TimerEvent posts; onDestroy unregisters.
        TuyaSdk.getEventBus().register(this);
        // initData needs mActivity and mAlarmDpBeanList, and initModel needs mDevId and mTaskName,
        // so the assignments above must come first.
        initData();
        initModel();
    }

    /**
     * For subclasses that set their own fields and then call baseConstructor; until they do, no
     * model exists and nothing loads.
     */
    protected AlarmPresenter() {
    }

    private void initData() {
        mRepeatMode = mActivity.getIntent().getIntExtra("extra_repeat_mode", 0);
        // Seeds each entry's real selection from its current selection; a null picker list throws
        // here.
        for (AlarmDpBean alarmDpBean : mAlarmDpBeanList) {
            alarmDpBean.setRealSelected(alarmDpBean.getSelected());
        }
    }

    protected void initModel() {
        if (TextUtils.isEmpty(mTaskName)) {
            mModel = new AlarmModel(mActivity, mHandler, mDevId);
        } else {
            mModel = new DpAlarmModel(mActivity, mHandler, mTaskName, mDevId);
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes arrive from the model through mHandler, and each case reads msg.obj or the bundle
        // in the shape that code carries. Every message, handled or not, also goes to the base
        // class.
        switch (msg.what) {
            case 99:
                L.d(TAG, "getAlarmTimerList onSuccess");
                Bundle bundle = msg.getData();
                ArrayList<AlarmTimerBean> timerLists = new ArrayList<>();
                ArrayList<Parcelable> parcelableArrayList = bundle.getParcelableArrayList("key_refresh_data");
                // If the list is missing, the view still gets an update, with an empty list.
                if (parcelableArrayList != null) {
                    for (Parcelable p : parcelableArrayList) {
                        timerLists.add((AlarmTimerBean) p);
                    }
                }
                mView.update(timerLists);
                break;
            case 97:
                AlarmTimerBean alarmTimerBean = (AlarmTimerBean) msg.obj;
                // The removal is posted through EventPoster before the row is removed locally.
                EventPoster.deleteTimer(alarmTimerBean);
                mView.delete(alarmTimerBean);
                break;
            case 98:
                NetworkErrorHandler.showErrorTip(mActivity, ((Result) msg.obj).getErrorCode(), ((Result) msg.obj).getError());
                break;
            case 95:
                AlarmTimerBean modifyTimerBean = (AlarmTimerBean) msg.obj;
                EventPoster.modifyTimer(modifyTimerBean);
                mView.updateListSwitchButton(modifyTimerBean);
                break;
            case 96:
                Result result = (Result) msg.obj;
                NetworkErrorHandler.showErrorTip(mActivity, ((Result) msg.obj).getErrorCode(), ((Result) msg.obj).getError());
                // The failed Result carries the timer in its obj field, so the row's switch is
                // redrawn from that bean after the error tip.
                AlarmTimerBean timerBean = (AlarmTimerBean) result.obj;
                mView.updateListSwitchButton(timerBean);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void gotoAddAlarmActivity() {
        gotoAddAlarmActivity(null);
    }

    public void gotoAddAlarmActivity(AlarmTimerBean bean) {
        Intent intent = new Intent(mActivity, AlarmSettingActivity.class);
        // With a null bean the wrapper describes a new timer; otherwise it wraps the given one.
        // Request code 3 goes to the transition helper.
        intent.putExtra("GWTIMER", getAlarmTimerWrapperBean(bean));
        intent.putExtra("extra_repeat_mode", mRepeatMode);
        intent.putExtra("extra_title_background_color", mView.getTitleColorSegment());
        // For the plain timer flow the "extro_task_name" key is left out entirely.
        if (!TextUtils.isEmpty(mTaskName)) {
            intent.putExtra("extro_task_name", mTaskName);
        }
        ActivityTransitionUtils.startActivityWithAnim(mActivity, intent, 3, false);
    }

    @NonNull
    protected AlarmTimerWrapperBean getAlarmTimerWrapperBean(AlarmTimerBean bean) {
        AlarmTimerWrapperBean wrapperBean = new AlarmTimerWrapperBean();
        if (bean == null) {
            // mode 0: add a new timer starting at the current time
            wrapperBean.setMode(0);
            AlarmTimerBean item = new AlarmTimerBean();
            item.setTime(getNowTime());
            item.setTimezoneId(TimeZone.getDefault().getID());
            wrapperBean.setAlarmTimerBean(item);
        } else {
            // mode 1: edit the given timer
            wrapperBean.setMode(1);
            wrapperBean.setAlarmTimerBean(bean);
        }

        // Mode 1 sets seven zeros and mode 2 sets seven ones. Any other mode keeps whatever loops
        // the bean already has.
        switch (mRepeatMode) {
            case 1:
                wrapperBean.getAlarmTimerBean().setLoops("0000000");
                break;
            case 2:
                wrapperBean.getAlarmTimerBean().setLoops("1111111");
                break;
        }
        wrapperBean.setGwId(mGwId);
        wrapperBean.setDevId(mDevId);
        wrapperBean.setAlarmDpBeanList(mAlarmDpBeanList);
        return wrapperBean;
    }

    private String getNowTime() {
        // Uses a 24-hour clock with US formatting, so 9:05 pm gives "21:05" whatever the device
        // locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.US);
        Date date = new Date();
        return simpleDateFormat.format(date);
    }

    public void refreshData() {
        mModel.refreshData(mGwId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        // mModel stays null only when no constructor path has reached baseConstructor.
        if (mModel != null) {
            ((BaseModel) mModel).onDestroy();
        }
    }

    /**
     * Reloads the whole list from the model, whichever timer the event concerns.
     */
    public void onEvent(TimerEvent timerEvent) {
        L.d(TAG, "onEvent");
        refreshData();
    }

    public void onAlarmLongClick(final AlarmTimerBean alarmTimerBean) {
        // Deletion happens only after the user confirms; the model's reply then comes back as a
        // handler message.
        FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, mActivity.getString(R.string.operation_delete)
                , null, new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        deleteTimer(alarmTimerBean);
                    }
                });
    }

    private void deleteTimer(AlarmTimerBean alarmTimerBean) {
        mModel.deleteTimer(alarmTimerBean);
    }

    @Override
    public void modifyTimer(AlarmTimerBean alarmTimerBean, int mIsOpen) {
        // Success or failure comes back through handleMessage, which redraws the row's switch in
        // both cases.
        mModel.modifyTimer(alarmTimerBean, mIsOpen);
    }
}
