package com.tuya.android.eventbus;

import androidx.lifecycle.MutableLiveData;

/**
 * One channel of the live-data bus: a MutableLiveData that knows its channel name.
 */
public class TuyaLiveData<T> extends MutableLiveData<T> {
    private final String channelName;

    /**
     * The name is fixed for the channel's life, and the value starts unset as in any
     * MutableLiveData.
     */
    public TuyaLiveData(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }
}
