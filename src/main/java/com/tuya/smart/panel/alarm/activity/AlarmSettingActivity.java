/*
 * Builds a one-screen editor in code, a 24-hour time picker and a save button, prefilled from the
 * timer in the wrapper extra. Saving writes the picked time back into that same timer object and
 * sends it to the SDK's timer service. Subclasses change only where the timer lives, through
 * timerType and timerOwnerId, which save consults. Both the add-or-update call and the event
 * posted afterwards follow the wrapper's mode.
 */
package com.tuya.smart.panel.alarm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.R;
import com.tuya.smart.sdk.api.IResultCallback;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;
import com.syteno.stencil.event.EventPoster;

import java.util.Locale;

/**
 * Adds (mode 0) or edits (mode 1) a timer of a device: extra "GWTIMER" carries the timer, extra
 * "extro_task_name" its task. Saving stores it in the cloud and tells the timer lists.
 */
public class AlarmSettingActivity extends Activity {

    public static final String EXTRA_TIMER = "GWTIMER";
    public static final String EXTRA_TASK_NAME = "extro_task_name";

    protected AlarmTimerWrapperBean mWrapper;
    protected TimePicker mTimePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Missing extras or a missing timer key leave mWrapper null, and save then just closes the
        // screen.
        mWrapper = extras != null ? (AlarmTimerWrapperBean) extras.get(EXTRA_TIMER) : null;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTimePicker = new TimePicker(this);
        mTimePicker.setIs24HourView(true);
        AlarmTimerBean timer = mWrapper != null ? mWrapper.getAlarmTimerBean() : null;
        // Only a time containing ':' prefills the picker: "07:30" sets hour 7 and minute 30.
        // Otherwise the picker keeps its own starting time.
        if (timer != null && timer.getTime() != null && timer.getTime().contains(":")) {
            String[] hm = timer.getTime().split(":");
            mTimePicker.setHour(Integer.parseInt(hm[0]));
            mTimePicker.setMinute(Integer.parseInt(hm[1]));
        }
        Button save = new Button(this);
        save.setText(R.string.save);
        save.setOnClickListener(v -> save());
        root.addView(mTimePicker);
        root.addView(save);
        setContentView(root);
    }

    protected TimerDeviceTypeEnum timerType() {
        return TimerDeviceTypeEnum.DEVICE;
    }

    protected String timerOwnerId() {
        // There is no null check here, because save calls this only after it has checked the
        // wrapper.
        return mWrapper.getDevId();
    }

    /** Stores the timer at the chosen time; the lists hear of it through the timer events. */
    protected void save() {
        if (mWrapper == null || mWrapper.getAlarmTimerBean() == null) {
            finish();
            return;
        }
        final AlarmTimerBean timer = mWrapper.getAlarmTimerBean();
        // Zero-padded 24-hour form in Locale.US so the digits stay ASCII. Hour 9, minute 5 gives
        // "09:05", the same form that onCreate splits.
        timer.setTime(String.format(Locale.US, "%02d:%02d", mTimePicker.getHour(), mTimePicker.getMinute()));
        // A missing loops string becomes "0000000" before it is sent.
        if (timer.getLoops() == null) {
            timer.setLoops("0000000");
        }
        // The timer's value is sent as the dps, and a null value becomes an empty JSON object.
        String dps = timer.getValue() != null ? timer.getValue() : "{}";
        String task = getIntent().getStringExtra(EXTRA_TASK_NAME);
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Toast.makeText(AlarmSettingActivity.this, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                // Uses the same mode test as the request below: mode 0 posts an add event and any
                // other mode a modify event, each with the edited timer.
                if (mWrapper.getMode() == 0) {
                    EventPoster.addTimer(timer);
                } else {
                    EventPoster.modifyTimer(timer);
                }
                // RESULT_OK is set only here, after the cloud accepts the save. An error keeps the
                // screen open and shows the message as a toast.
                setResult(RESULT_OK);
                finish();
            }
        };
        if (mWrapper.getMode() == 0) {
            TuyaHomeSdk.getTimerInstance().addTimer(task, timerOwnerId(), timerType(), timer.getLoops(), dps,
                    timer.getTime(), timer.getIsAppPush(), timer.getAliasName(), callback);
        } else {
            // Updating also passes the timer's group id, which adding does not.
            TuyaHomeSdk.getTimerInstance().updateTimer(task, timerOwnerId(), timerType(), timer.getGroupId(), timer.getLoops(), dps,
                    timer.getTime(), timer.getIsAppPush(), timer.getAliasName(), callback);
        }
    }
}
