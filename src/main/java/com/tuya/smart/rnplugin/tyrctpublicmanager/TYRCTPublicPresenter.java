/*
 * Keeps the host activity's screen on or lets it turn off, remembers the latest
 * BatteryChangedEvent from the SDK event bus, and registers a battery broadcast receiver when
 * asked. The constructor registers with the event bus. onDestroy is the single place that undoes
 * this: it unregisters the receiver, clears the screen-on flag and leaves the bus. So onDestroy
 * has to run for every presenter that was built.
 */
package com.tuya.smart.rnplugin.tyrctpublicmanager;

import android.app.Activity;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.WindowManager;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.rnplugin.tyrctpublicmanager.receiver.BatteryReceiver;
import com.syteno.stencil.event.model.BatteryChangedEvent;

public class TYRCTPublicPresenter extends BasePresenter {

    public static final String RECEIVER_BATTERY = "receiver_battery";

    protected final Activity mActivity;
    /**
     * Starts as an empty event so getInfo returns an object before any broadcast arrives. Each
     * onEvent replaces it whole.
     */
    private BatteryChangedEvent mBatteryInfo;
    /**
     * Non-null only while a receiver is registered. It also keeps registerReceiver from
     * registering a second receiver.
     */
    private BatteryReceiver mBatteryReceiver;

    public TYRCTPublicPresenter(Activity activity) {
        mActivity = activity;
        mBatteryInfo = new BatteryChangedEvent();
        // The event bus calls onEvent with each BatteryChangedEvent until onDestroy unregisters
        // this presenter.
        TuyaSmartSdk.getEventBus().register(this);
    }

    private synchronized void acquireWakeLock() {
        // Despite the name, no wake lock is taken. The method only sets FLAG_KEEP_SCREEN_ON,
        // posted to the UI thread because window flags are changed there.
        if (mActivity != null)
            mActivity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                    });
    }

    private synchronized void releaseWakeLock() {
        if (mActivity != null)
            mActivity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                    });
    }

    /**
     * true sets the keep-screen-on flag and false clears it. Repeating the same value has no
     * further effect, because setting or clearing a flag twice leaves it as it was.
     */
    public void cpuAlwaysOn(boolean on) {
        if (on) {
            acquireWakeLock();
        } else {
            releaseWakeLock();
        }
    }

    public BatteryChangedEvent getInfo() {
        return mBatteryInfo;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Does nothing if registerReceiver was never called or the receiver is already gone.
        unregisterReceiver(RECEIVER_BATTERY);
        releaseWakeLock();
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    public void onEvent(BatteryChangedEvent event) {
        // Only the latest event is kept; earlier readings are dropped.
        this.mBatteryInfo = event;
    }

    public void registerReceiver(String name) {
        // Any name other than RECEIVER_BATTERY is ignored.
        if (TextUtils.equals(name, RECEIVER_BATTERY)) {
            if (mBatteryReceiver == null) {
                // register battery receiver
                IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
                mBatteryReceiver = new BatteryReceiver();
                mActivity.registerReceiver(mBatteryReceiver, intentFilter);
            }
        }
    }

    public synchronized void unregisterReceiver(String name) {
        if (TextUtils.equals(name, RECEIVER_BATTERY)) {
            // unregister
            if (mBatteryReceiver != null) {
                mActivity.unregisterReceiver(mBatteryReceiver);
                // Cleared after unregistering so that a later registerReceiver call can register
                // again.
                mBatteryReceiver = null;
            }
        }
    }


}
