/*
 * Fans every panel callback out as an event name plus a payload to all registered listeners. Each
 * IRNPanelEvent method and each sub-device publish call ends in emit. Listeners are held in a
 * copy-on-write list, so each emit walks a snapshot of the list. onDestroy empties it.
 */
package com.tuya.smart.panel.base.presenter;

import com.tuya.smart.panel.base.event.GeneralEventModel;
import com.syteno.stencil.event.model.ScanCallbackEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What an RN panel presenter tells its panel (device online state, dp reports, sub-device events,
 * ...): each is an event name with a payload, passed to the listeners the React Native host adds.
 */
public class RNPanelEventManager implements IRNPanelEvent {

    /** Receives the panel events (the React Native host emits them to JS). */
    public interface EventListener {
        void onEvent(String name, Object payload);
    }

    /**
     * Because the list is copy-on-write, a listener that adds or removes listeners inside onEvent
     * changes only later emits, not the current pass.
     */
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();

    public void addEventListener(EventListener listener) {
        // Null is ignored, so emit never calls a null listener. Adding the same listener twice
        // makes it receive each event twice.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeEventListener(EventListener listener) {
        // Removes only one occurrence of a listener that was added twice.
        listeners.remove(listener);
    }

    protected void emit(String name, Object payload) {
        // Listeners run in the order they were added; an exception thrown by one propagates and
        // skips the rest.
        for (EventListener listener : listeners) {
            listener.onEvent(name, payload);
        }
    }

    @Override
    public void notifyDevOnline(boolean isOnline) {
        emit("deviceOnline", isOnline);
    }

    @Override
    public void notifyDevLocalOnline(boolean isLocalOnline) {
        emit("deviceLocalOnline", isLocalOnline);
    }

    @Override
    public void generalEvent(GeneralEventModel model) {
        emit("generalEvent", model);
    }

    @Override
    public void alarmTimerUpdate() {
        // Events that only signal something carry a null payload.
        emit("alarmTimerUpdate", null);
    }

    @Override
    public void networkChanged(boolean avaible) {
        emit("networkStateChange", avaible);
    }

    @Override
    public void scanResult(ScanCallbackEvent event) {
        emit("scanResult", event);
    }

    @Override
    public void deviceChanged() {
        emit("deviceChanged", null);
    }

    @Override
    public void notifyBluetoothChanged(boolean connect) {
        emit("bluetoothChange", connect);
    }

    @Override
    public void onDestroy() {
        // After this, emits reach no one unless new listeners are added.
        listeners.clear();
    }

    @Override
    public void publishDps(String dps) {
        emit("dpDataChange", dps);
    }

    public void publishSubDevDps(String devId, String dps) {
        // Sub-device events pack their values in a fixed order, here {devId, dps}.
        emit("subDevDpUpdate", new Object[]{devId, dps});
    }

    public void publishSubInfoUpdate(String devId, Object info) {
        emit("subDevInfoUpdate", new Object[]{devId, info});
    }

    public void publishWifiSubDevDpDataChange(String devId, String dps) {
        emit("wifiSubDevDpDataChange", new Object[]{devId, dps});
    }

    /** type is "add" or "rm". */
    public void publishSubDevAddOrRemove(String devId, String type, Object info) {
        // For example {"d1", "rm", info} reports that sub-device d1 was removed.
        emit("subDevAddOrRemove", new Object[]{devId, type, info});
    }
}
