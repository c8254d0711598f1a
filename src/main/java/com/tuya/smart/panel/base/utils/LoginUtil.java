package com.tuya.smart.panel.base.utils;

import android.content.Context;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/** Whether the user is a guest (not signed in), and sending a guest to sign in. */
public final class LoginUtil {
    private LoginUtil() {
    }

    /**
     * True when the home SDK's user instance reports nobody signed in.
     */
    public static boolean isGuest() {
        return !TuyaHomeSdk.getUserInstance().isLogin();
    }

    public static void gotoGuestInfo(Context context) {
        // Opens the "login" route from the caller's context.
        UrlRouter.execute(UrlRouter.makeBuilder(context, "login"));
    }
}
