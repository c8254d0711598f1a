package com.tuya.smart.login.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.user.api.IUidLoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * Guest sign-up through the SDK's uid sign-in (a new guest account with its home; answered as 1001 with the
 * User, or 1002), and the privacy (1003 / 1004) and service (1005 / 1006) agreement pages.
 */
public class ExperienceInformMode extends CommonConfigModel {

    public ExperienceInformMode(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /** Signs up (or in) the guest account of the device's uid. */
    public void touristRegisterAndLogin(String uid, String countryCode, String options) {
        // The uid doubles as the password, so the same uid always reaches the same guest account.
        // true asks the SDK to create the account's home.
        TuyaHomeSdk.getUserInstance().loginOrRegisterWithUid(countryCode, uid, uid, true, new IUidLoginCallback() {
            @Override
            public void onSuccess(User user, long homeId) {
                resultSuccess(1001, user);
            }

            @Override
            public void onError(String code, String error) {
                resultError(1002, code, error);
            }
        });
    }

    public void getPrivacy() {
        commonConfig(1003, 1004);
    }

    public void getService() {
        commonConfig(1005, 1006);
    }
}
