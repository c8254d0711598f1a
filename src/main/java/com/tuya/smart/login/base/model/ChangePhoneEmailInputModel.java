/*
 * Both check methods hand the password to one LogoffPasswordInputModel, which shares this model's
 * context and handler. Setting a password takes two cloud calls in order. First a token is
 * requested for the current uid. Then the password hash, RSA-encrypted with that token's key when
 * possible, is sent with the token. The caller's callback hears success only when the second call
 * answers TRUE, and onDestroy releases both helpers.
 */
package com.tuya.smart.login.base.model;

import android.content.Context;

import com.tuya.sdk.user.bean.TokenBean;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.RSAUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.business.LoginBusiness;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Before a phone number or email is changed: checks the user's password (as the log-off check does) and sets a
 * new one, both encrypted with the cloud's token key.
 */
public class ChangePhoneEmailInputModel extends BaseModel {
    /**
     * Both checkPassword and checkPasswordLogoff use this helper, so they behave the same.
     */
    private final LogoffPasswordInputModel mPasswordCheck;
    private final LoginBusiness mBusiness = new LoginBusiness();

    public ChangePhoneEmailInputModel(Context context, SafeHandler handler) {
        super(context, handler);
        mPasswordCheck = new LogoffPasswordInputModel(context, handler);
    }

    public User getUserInfo() {
        return TuyaHomeSdk.getUserInstance().getUser();
    }

    public void checkPassword(String password, IResultCallback callback) {
        mPasswordCheck.checkPasswordLogoff(password, callback);
    }

    public void checkPasswordLogoff(String password, IResultCallback callback) {
        mPasswordCheck.checkPasswordLogoff(password, callback);
    }

    public void setPassword(final String password, final IResultCallback callback) {
        User user = getUserInfo();
        // When the SDK has no signed-in user, uid is null and is passed on as null.
        final String uid = user == null ? null : user.getUid();
        mBusiness.checkPasswordCreateToken(uid, new Business.ResultListener<TokenBean>() {
            @Override
            public void onFailure(BusinessResponse response, TokenBean result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, TokenBean token, String apiName) {
                // The password is first turned into a base64 MD5 hash, and it is this hash that
                // RSA encryption works on.
                String encrypt = MD5Util.md5AsBase64(password);
                // Becomes true only once both RSA steps return, and it tells
                // setPasswordForThirdUser which form encrypt holds.
                boolean withRsa = false;
                try {
                    // Runs before encrypt, which takes no key argument, with the token's public
                    // key and exponent joined by a newline.
                    RSAUtil.generateRSAPublicKey("", token.getPublicKey() + "\n" + token.getExponent());
                    encrypt = RSAUtil.encrypt("RSA/ECB/PKCS1Padding", encrypt);
                    withRsa = true;
                } catch (Exception e) {
                    // the plain hash is sent when the key is unusable
                }
                // The request carries the same token whose key encrypted the hash.
                mBusiness.setPasswordForThirdUser(uid, encrypt, token.getToken(), withRsa, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse r, Boolean b, String a) {
                        if (callback != null) {
                            callback.onError(r.getErrorCode(), r.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse r, Boolean ok, String a) {
                        // Without a callback the answer is dropped.
                        if (callback == null) {
                            return;
                        }
                        // A success answer whose result is false or null is still reported as an
                        // error, with the response's code and message.
                        if (Boolean.TRUE.equals(ok)) {
                            callback.onSuccess();
                        } else {
                            callback.onError(r.getErrorCode(), r.getErrorMsg());
                        }
                    }
                });
            }
        });
    }

    /**
     * Releases both helpers that this model created.
     */
    @Override
    public void onDestroy() {
        mBusiness.onDestroy();
        mPasswordCheck.onDestroy();
    }
}
