/*
 * Callbacks that a panel host receives: device online and local-online state, network and
 * Bluetooth changes, alarm timer updates, scan results, published dps, general events, and
 * onDestroy for teardown.
 */
package com.tuya.smart.panel.base.presenter;

import com.tuya.smart.panel.base.event.GeneralEventModel;
import com.syteno.stencil.event.model.ScanCallbackEvent;

public interface IRNPanelEvent {
    void notifyDevOnline(boolean isOnline);
    void notifyDevLocalOnline(boolean isLocalOnline);
    void generalEvent(GeneralEventModel model);
    void alarmTimerUpdate();
    void networkChanged(boolean avaible);
    void scanResult(ScanCallbackEvent event);
    void deviceChanged();
    void notifyBluetoothChanged(boolean connect);
    void onDestroy();
    void publishDps(String dps);
}
