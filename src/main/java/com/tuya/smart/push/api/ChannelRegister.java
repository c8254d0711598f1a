package com.tuya.smart.push.api;

import com.tuya.smart.android.common.utils.L;

/**
 * Registers the one channel chosen for the aggregated push flow by its name ("fcm",
 * "TuyaPushAggregation"); "NONE" or an unknown name registers nothing.
 */
public final class ChannelRegister {

    private ChannelRegister() {
    }

    public static void registChannel(String channelType) {
        // Constant first, so a null channelType falls through to the last branch instead of
        // throwing.
        if (RegisterChannels.FCM.equals(channelType)) {
            RegisterChannels.registFCM();
        } else if (RegisterChannels.TUYA_PUSH.equals(channelType)) {
            RegisterChannels.registTuyaPush();
        } else {
            // Only these two names register; for example, "huawei" is logged and ignored here.
            L.i("PUSH-ChannelRegister", "no push channel: " + channelType);
        }
    }
}
