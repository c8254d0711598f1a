package com.tuya.smart.login.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * Leaving guest mode: signs the guest out (48, or 49 with the error), and the privacy (50 / 51) and service
 * (52 / 53) agreement pages.
 */
public class ExperienceExitMode extends CommonConfigModel {

    public ExperienceExitMode(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /** @param type which account leaves ("guest_only": the guest account) */
    public void applyLogOut(String type) {
        // The logout itself does not use type. The type only comes back with message 48, so the
        // receiver knows which account left.
        TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                resultSuccess(48, type);
            }

            @Override
            public void onError(String code, String error) {
                resultError(49, code, error);
            }
        });
    }

    public void getPrivacy() {
        commonConfig(50, 51);
    }

    public void getService() {
        commonConfig(52, 53);
    }
}
