package com.tuya.com.personal_setting.utils;

import com.syteno.stencil.helper.MmkvHelper;

/**
 * The push switch state last known from the cloud (1 open, 0 closed), kept locally.
 */
public class PushStatusUtils {
    /**
     * Saved through MmkvHelper under this key; renaming it loses the stored state.
     */
    public static final String KEY_PUSH_STATUS = "setting_push_status";

    public static void updateLocalPushStatus(int status) {
        MmkvHelper.putInt2(KEY_PUSH_STATUS, status);
    }

    public static int getLocalPushStatus() {
        return MmkvHelper.getInt2(KEY_PUSH_STATUS);
    }
}
