package com.syteno.stencil.component.media;

/**
 * The sounds a push notification channel can play, by their number in the push meta data.
 */
public enum PlayMediaEnum {
    /**
     * The first three are the system's default notification, ringtone and alarm sound settings, so
     * they follow the user's choice.
     */
    DEFAULT(0, "content://settings/system/notification_sound"),
    DOORBELL(1, "content://settings/system/ringtone"),
    ALARM(2, "content://settings/system/alarm_alert"),
    SILENT(3, "");

    /**
     * Keep type unique, because to() returns the first value whose type matches.
     */
    public final int type;
    public final String medialFile;

    PlayMediaEnum(int type, String medialFile) {
        this.type = type;
        this.medialFile = medialFile;
    }

    /** The sound numbered type; an unknown number gives the default sound. */
    public static PlayMediaEnum to(int type) {
        for (PlayMediaEnum value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return DEFAULT;
    }
}
