package com.tuya.smart.safety.base.model;

import com.tuya.smart.android.base.utils.PreferencesUtil;

/** The account's gesture password settings. */
public class AccountModel {
    /** Whether the saved gesture password is asked for when the app opens (the switch row). */
    public static final String SETTING_NEED_INPUT_GESTURE_PASSWORD = "setting_need_input_gesture_password";

    public static boolean isNeedInputGesturePassword() {
        // False when never saved, so by default no password is asked for.
        return PreferencesUtil.getBoolean(SETTING_NEED_INPUT_GESTURE_PASSWORD, false);
    }
}
