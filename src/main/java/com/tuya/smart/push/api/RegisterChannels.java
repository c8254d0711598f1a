/*
 * Keeps, in one static set, the names of the push channels marked as registered. Each
 * regist/unRegist pair adds or removes one of the name constants, and getRegisteredChannels
 * exposes the set. ChannelRegister reaches this class only through registFCM and registTuyaPush.
 */
package com.tuya.smart.push.api;

import com.tuya.smart.android.common.utils.L;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Registers and unregisters the push channels. No vendor push module is in this build, so a
 * registration only marks the channel as chosen (its module would start it).
 */
public final class RegisterChannels {

    /**
     * These strings are the values stored in the set; ChannelRegister matches its argument against
     * FCM and TUYA_PUSH with case-sensitive equals.
     */
    public static final String FCM = "fcm";
    public static final String UMENG = "umeng";
    public static final String XG = "xg";
    public static final String VIVO = "vivo";
    public static final String OPPO = "oppo";
    public static final String MQTT_COMPENSATION = "mqtt_compensation";
    public static final String HUAWEI = "huawei";
    public static final String MI = "mi";
    public static final String TUYA_PUSH = "TuyaPushAggregation";

    private static final String TAG = "PUSH-RegisterChannels";
    /**
     * A CopyOnWriteArraySet lets callers iterate the set while other threads register, and it
     * ignores duplicates.
     */
    private static final Set<String> sRegistered = new CopyOnWriteArraySet<>();

    private RegisterChannels() {
    }

    /** The channels registered now. */
    public static Set<String> getRegisteredChannels() {
        // This is the live set itself, not a copy, so later regist/unRegist calls show through it,
        // and callers' writes change the registry.
        return sRegistered;
    }

    private static void regist(String channel) {
        L.i(TAG, "regist " + channel);
        // Registering twice keeps one entry, but both calls are logged.
        sRegistered.add(channel);
    }

    private static void unRegist(String channel) {
        // The log line is written only when the channel was present, so unregistering an absent
        // channel does nothing visible.
        if (sRegistered.remove(channel)) {
            L.i(TAG, "unRegist " + channel);
        }
    }

    public static void registFCM() {
        regist(FCM);
    }

    public static void unRegistFCM() {
        unRegist(FCM);
    }

    public static void registUmeng() {
        regist(UMENG);
    }

    public static void unRegistUmeng() {
        unRegist(UMENG);
    }

    public static void registXG() {
        regist(XG);
    }

    public static void unRegistXG() {
        unRegist(XG);
    }

    public static void registVivo() {
        regist(VIVO);
    }

    public static void unRegistVivo() {
        unRegist(VIVO);
    }

    public static void registOppo() {
        regist(OPPO);
    }

    public static void unRegistOppo() {
        unRegist(OPPO);
    }

    public static void registMqttCompensation() {
        regist(MQTT_COMPENSATION);
    }

    public static void unRegistMqttCompensation() {
        unRegist(MQTT_COMPENSATION);
    }

    public static void registHuaweiPush() {
        regist(HUAWEI);
    }

    public static void unRegistHuaweiPush() {
        unRegist(HUAWEI);
    }

    public static void registMiPush() {
        regist(MI);
    }

    public static void unRegistMiPush() {
        unRegist(MI);
    }

    public static void registTuyaPush() {
        regist(TUYA_PUSH);
    }

    public static void unRegistTuyaPush() {
        unRegist(TUYA_PUSH);
    }
}
