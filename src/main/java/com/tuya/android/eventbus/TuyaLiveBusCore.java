/*
 * Keeps one shared registry that maps channel names to TuyaLiveData instances, which with()
 * creates on first request and remove() drops. The single instance comes from a holder class that
 * is loaded on the first getDefault() call. Every with() overload ends in the synchronized
 * two-argument form, and with(Class) uses the class's full name as the channel.
 */
package com.tuya.android.eventbus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * LiveData Core
 */
class TuyaLiveBusCore {
    private final Map<String, TuyaLiveData<Object>> busMap;

    static TuyaLiveBusCore getDefault() {
        return InstanceHolder.INSTANCE;
    }

    void remove(String channelName) {
        busMap.remove(channelName);
    }

    synchronized <T> TuyaLiveData<T> with(String channelName, Class<T> type) {
        if (!busMap.containsKey(channelName)) {
            busMap.put(channelName, new TuyaLiveData<>(channelName));
        }
        // The type argument is never checked, because each channel is stored as
        // TuyaLiveData<Object> and cast to the caller's type.
        return (TuyaLiveData<T>) busMap.get(channelName);
    }

    private TuyaLiveBusCore() {
        this.busMap = new ConcurrentHashMap<>(16);
    }

    private static final class InstanceHolder {
        private static final TuyaLiveBusCore INSTANCE = new TuyaLiveBusCore();
    }

    void remove(TuyaLiveData tuyaLiveData) {
        busMap.remove(tuyaLiveData.getChannelName());
    }

    TuyaLiveData<Object> with(String channelName) {
        return with(channelName, Object.class);
    }

    <T> TuyaLiveData<T> with(Class<T> type) {
        return with(type.getName(), type);
    }
}
