/*
 * Backs an on/off option screen. The selected value arrives as a numeric string, is shown in an
 * AlarmOnOffAdapter next to the item list, and goes back to the caller as an int result when the
 * screen closes. Call setItemList and initOption before updateAlarmAdapter, because the adapter
 * gets the list and option held at that moment.
 */
package com.tuya.smart.panel.alarm.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.tuya.smart.panel.alarm.adapter.AlarmOnOffAdapter;
import com.tuya.smart.panel.alarm.adapter.AlarmOptionAdapter;
import com.syteno.stencil.R;

import java.util.ArrayList;

public class AlarmOnOffPresenter extends AlarmOptionPresenter {
    public static final String EXTRA_ON_OFF = "extra_on_off";
    public static final String EXTRA_ON_LOCATION = "extra_on_location";
    private final Activity mActivity;

    /**
     * Parsed in initOption and returned by goBack; it stays 0 if initOption never runs.
     */
    private int mOption;

    private AlarmOnOffAdapter mAdapter;

    private ArrayList<String> mItemList = new ArrayList<>();

    public AlarmOnOffPresenter(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    public void updateAdapter(AlarmOptionAdapter adapter) {
    }


    @Override
    public void onItemClick(View v, int position) {

    }

    @Override
    public void goBack() {
        // Finishing right after setResult delivers this int to the activity that launched the
        // screen.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ON_OFF, mOption);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    @Override
    public void initOption(String intentExtra) {
        // A non-integer string such as "on" makes parseInt throw NumberFormatException, while "1"
        // gives 1.
        mOption = Integer.parseInt(intentExtra);
    }

    @Override
    public void initTitle(Toolbar toolbar) {
        toolbar.setTitle(R.string.device_on_off);
    }

    public void setItemList(ArrayList<String> itemList) {
        mItemList = itemList;
    }

    public void updateAlarmAdapter(AlarmOnOffAdapter adapter) {
        mAdapter = adapter;
        adapter.setOptionList(mItemList, mOption);
        mAdapter.notifyDataSetChanged();
    }
}
