/*
 * Decides whether a device becomes reachable within a timeout and reports the answer once through
 * a callback. An unknown device gets false at once. A device that is already BLE-local-online gets
 * true at once. Otherwise the check waits for either an online status event or the timeout,
 * whichever comes first. After reporting, destroy clears the timer, the listener and the stored
 * state.
 */
package com.tuya.smart.bleota.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tuya.smart.android.ble.ITuyaBleManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class DeviceOnlineCheck {

    /**
     * Runs the timeout on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private String mDevId = null;

    private OnlineCheckCallback checkCallback;

    /**
     * Calls destroy after reporting, so a later status event or the timeout cannot report a second
     * time.
     */
    private void onResult(boolean onLine) {
        if (checkCallback != null) {
            checkCallback.onResult(onLine);
        }
        destroy();
    }


    public void checkoutLocalOnline(long timeout, String devId, OnlineCheckCallback onlineCheckCallback) {
        // The early exits store no state, so destroy has nothing to unregister for them.
        if(null==TuyaHomeSdk.getDataInstance().getDeviceBean(devId)){
            if (onlineCheckCallback != null) {
                onlineCheckCallback.onResult(false);
            }
            return;
        }
        ITuyaBleManager iTuyaBleManager = TuyaHomeSdk.getBleManager();
        if (iTuyaBleManager != null) {
            boolean f = iTuyaBleManager.isBleLocalOnline(devId);
            if (f) {
                if (onlineCheckCallback != null) {
                    onlineCheckCallback.onResult(true);
                }
                return;
            }
        }

        // mDevId is stored so that destroy knows which device listener to unregister.
        mDevId = devId;
        checkCallback = onlineCheckCallback;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onResult(false);
            }
        },timeout);
        TuyaHomeSdk.newDeviceInstance(devId).registerDevListener(tuyaDevListener);
    }

    public void destroy() {
        // Cancels the pending timeout runnable along with anything else posted to this handler.
        mHandler.removeCallbacksAndMessages(null);
        if (!TextUtils.isEmpty(mDevId)) {
            TuyaHomeSdk.newDeviceInstance(mDevId).unRegisterDevListener();
        }
        mDevId = null;
        checkCallback = null;
    }

    private TuyaDevListener tuyaDevListener = new TuyaDevListener() {
        @Override
        public void onStatusChanged(String devId, boolean online) {
            // Offline events are ignored, so only an online event or the timeout ends the wait.
            if(online){
                onResult(true);
            }
        }
    };
}
