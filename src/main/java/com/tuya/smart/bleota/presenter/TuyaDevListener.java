package com.tuya.smart.bleota.presenter;

import com.tuya.smart.sdk.api.IDevListener;

/**
 * A device listener that only needs onStatusChanged; the other events are ignored.
 */
public abstract class TuyaDevListener implements IDevListener {

    /**
     * These are left empty so subclasses only implement onStatusChanged. DP updates, removal and
     * network changes are dropped.
     */
    @Override
    public void onDpUpdate(String devId, String dpStr) {
    }

    @Override
    public void onRemoved(String devId) {
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {
    }

    @Override
    public void onDevInfoUpdate(String devId) {
    }
}
