package com.tuya.smart.push.api;

/**
 * The notification channels the push module creates: id, shown name and sound (a PlayMediaEnum
 * number), index by index.
 */
public final class TuyaPushChnnels {

    /**
     * The three arrays are read together by index, so an entry added to one must be added to the
     * other two at the same position.
     */
    public static final String[] channelIds = {"tuya_common", "tuya_doorbell", "tuya_alarm"};
    public static final String[] channelNames = {"Notifications", "Doorbell", "Alarm"};
    public static final int[] medialFileTypes = {0, 1, 2};

    private TuyaPushChnnels() {
    }
}
