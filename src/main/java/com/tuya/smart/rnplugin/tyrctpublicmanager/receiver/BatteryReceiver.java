/*
 * Turns ACTION_BATTERY_CHANGED broadcasts into a BatteryChangedEvent on the SDK event bus, copying
 * status, level and scale and adding a charging flag.
 */
package com.tuya.smart.rnplugin.tyrctpublicmanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.syteno.stencil.event.model.BatteryChangedEvent;

/**
 * Turns each battery broadcast into a BatteryChangedEvent on the event bus.
 */
public class BatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any broadcast with another action is ignored, and no event is posted.
        if (!Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        BatteryChangedEvent event = new BatteryChangedEvent();
        // -1 marks an extra that the intent does not carry.
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        event.setStatus(status);
        event.setLevel(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1));
        event.setScale(intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1));
        // Both CHARGING and FULL count as charging. Any other status, including a missing one
        // (-1), gives false.
        event.setCharging(status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
        TuyaSmartSdk.getEventBus().post(event);
    }
}
