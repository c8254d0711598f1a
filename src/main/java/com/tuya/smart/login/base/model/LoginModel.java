/*
 * Sits over the SDK user service and LoginBusiness. The two password sign-ins pass straight to the
 * SDK, whose callback answers the caller. The second-step code goes through LoginBusiness and is
 * reported to an IValidateCallback. The agreement requests reuse commonConfig, so their answers
 * arrive as handler messages. onDestroy releases the business object.
 */
package com.tuya.smart.login.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.bean.LoginCodeBean;
import com.tuya.smart.login.base.business.LoginBusiness;

/**
 * Sign-in through the smart-home SDK's user service, the second-step code and the privacy / service agreement
 * pages (answered as messages 101 / 102 and 103 / 104 to the presenter's handler).
 */
public class LoginModel extends CommonConfigModel {
    /**
     * These are public so the handler receiving the answers can tell the four cases apart by
     * message code.
     */
    public static final int MSG_PRIVACY_SUCCESS = 101;
    public static final int MSG_PRIVACY_FAILURE = 102;
    public static final int MSG_SERVICE_SUCCESS = 103;
    public static final int MSG_SERVICE_FAILURE = 104;

    /**
     * The model owns this LoginBusiness, and onDestroy releases it.
     */
    private final LoginBusiness mBusiness = new LoginBusiness();

    public LoginModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * The callback goes to the SDK unchanged, so both success and errors reach the caller from the
     * SDK itself.
     */
    public void loginWithPhone(String countryCode, String phone, String password, String mfaCode, ILoginCallback callback) {
        TuyaHomeSdk.getUserInstance().loginWithPhonePassword(countryCode, phone, password, callback);
    }

    public void loginWithEmail(String countryCode, String email, String password, String mfaCode, ILoginCallback callback) {
        TuyaHomeSdk.getUserInstance().loginWithEmail(countryCode, email, password, callback);
    }

    /** Asks the cloud to send the second-step login code to the user. */
    public void getLoginCheckValidateCode(String countryCode, String userName, String password, String token,
                                          boolean isEncrypt, final IValidateCallback callback) {
        // The empty string fills LoginBusiness's extra argument. The LoginCodeBean that comes back
        // is not passed on, so the callback learns only that the code was sent.
        mBusiness.sendLoginCheckValidateCode(countryCode, userName, password, token, isEncrypt, "",
                new Business.ResultListener<LoginCodeBean>() {
                    @Override
                    public void onFailure(BusinessResponse response, LoginCodeBean result, String apiName) {
                        // The callback may be null, in which case both answers are dropped.
                        if (callback != null) {
                            callback.onError(response.getErrorCode(), response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, LoginCodeBean result, String apiName) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
    }

    /**
     * The links come from the common config: success arrives as MSG_PRIVACY_SUCCESS with the
     * CommonConfigBean, failure as MSG_PRIVACY_FAILURE with code and message.
     */
    public void getPrivacyAgreement(String url) {
        commonConfig(MSG_PRIVACY_SUCCESS, MSG_PRIVACY_FAILURE);
    }

    public void getServiceAgreement(String url) {
        commonConfig(MSG_SERVICE_SUCCESS, MSG_SERVICE_FAILURE);
    }

    @Override
    public void onDestroy() {
        mBusiness.onDestroy();
    }
}
