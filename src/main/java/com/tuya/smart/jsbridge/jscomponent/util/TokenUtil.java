package com.tuya.smart.jsbridge.jscomponent.util;

import android.text.TextUtils;

import com.tuya.smart.jsbridge.utils.SecuritySharePreferencesUtil;
import com.tuya.smart.sdk.TuyaSdk;

/**
 * The web token of the H5 container, kept in the "h5_container" preferences under
 * "web_token_key" (where the request headers read it), with the time it was saved. A token is
 * taken as valid for 30 minutes.
 */
public class TokenUtil {

    private static final String PREFS_NAME = "h5_container";
    private static final String KEY_TOKEN = "web_token_key";
    private static final String KEY_SAVED_AT = "web_token_saved_at";
    /**
     * 30 * 60 * 1000 = 1,800,000 ms.
     */
    static final long TOKEN_VALID_MS = 30 * 60 * 1000L;

    /**
     * Each call makes a new wrapper over the same preferences file.
     */
    private static SecuritySharePreferencesUtil prefs() {
        return new SecuritySharePreferencesUtil(TuyaSdk.getApplication(), PREFS_NAME);
    }

    public static void saveToken(String token) {
        SecuritySharePreferencesUtil prefs = prefs();
        prefs.putStringValue(KEY_TOKEN, token);
        prefs.putLongValue(KEY_SAVED_AT, System.currentTimeMillis());
    }

    public static boolean checkTokenValidated() {
        SecuritySharePreferencesUtil prefs = prefs();
        if (TextUtils.isEmpty(prefs.getStringValue(KEY_TOKEN, ""))) {
            return false;
        }
        long savedAt = prefs.getLongValue(KEY_SAVED_AT, 0L);
        // A token saved 29 minutes ago passes and one saved 31 minutes ago fails. A missing save
        // time reads as 0, so the token counts as expired.
        return System.currentTimeMillis() - savedAt < TOKEN_VALID_MS;
    }
}
