/*
 * Runs the password step of the sign-up, password-reset and temporary-account binding flows, and
 * shows their results. confirm() picks a flow from the view's mode and platform and calls the Tuya
 * user SDK or ExperienceBusiness. Every SDK and network callback turns its outcome into a Message
 * on the shared mHandler, and LoginModel is built with that same handler. handleMessage then
 * drives the next step: showing a dialog, logging in, or passing the Result to the view.
 * resetPassword() detaches the SDK's need-login listener, and the reset callbacks and dialogs put
 * it back.
 */
package com.tuya.smart.login.base.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

import com.tuya.sdk.user.bean.TokenBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.RSAUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.INeedLoginWithTypeListener;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.bean.PersonalBean;
import com.tuya.smart.login.base.business.ExperienceBusiness;
import com.tuya.smart.login.base.global.Constants;
import com.tuya.smart.login.base.model.LoginModel;
import com.tuya.smart.login.base.utils.LoginHomeHelper;
import com.tuya.smart.login.base.view.IPasswordInputView;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ActivityStackUtil;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.helper.MessageHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * User Register password confirm
 */
public class PasswordInputPresenter extends BasePresenter {
    private static final String TAG = "PasswordInputPresenter";

    /**
     * Bundle key, set to true in the "user_info_complete" event that follows a successful
     * temporary-account bind.
     */
    public static final String LOGIN_BIND = "login_guide_bind";

    /**
     * At least one letter (first lookahead) and at least one digit (second lookahead), 6 to 20
     * characters in total, with no line breaks; "abc123" matches, "abcdef" and "123456" do not.
     */
    public static Pattern PASS_PATTERN_ONE = Pattern.compile("^(?![^a-zA-Z]+$)(?!\\D+$).{6,20}$");

    /**
     * Needs a lowercase letter, an uppercase letter and a digit within 8 to 20 characters; [\s\S]
     * also accepts line breaks. "Abcdef12" matches.
     */
    public static Pattern PASS_PATTERN_TWO = Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[\\s\\S]{8,20}$");

    /**
     * Like PASS_PATTERN_TWO, but also needs a character from [\W|_], meaning a non-word character,
     * '|' or '_'. "Abcdef12" fails and "Abcdef1!" matches.
     */
    public static Pattern PASS_PATTERN_Three = Pattern.compile("^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[\\W|_]).{8,20}$");

    /**
     * reset password result
     */
    public final static int MSG_RESET_PASSWORD_SUCC = 14;
    /**
     * The what codes 14 to 21 must stay distinct, because every flow, including LoginModel, posts
     * to the one mHandler and handleMessage dispatches on these values alone.
     */
    public final static int MSG_RESET_PASSWORD_FAIL = 15;

    /**
     * register result
     */
    public final static int MSG_REGISTER_SUCC = 16;
    public final static int MSG_REGISTER_FAIL = 17;

    /**
     * login in result
     */
    public final static int MSG_LOGIN_FAIL = 18;

    /**
     * Temporary user followup result
     */
    public final static int MSG_EXPERIENCE_REGISTER_SUCC = 19;
    public final static int MSG_EXPERIENCE_REGISTER_FAIL = 20;

    /**
     * Posted by mIValidateCallback when the login check-code request fails.
     */
    public final static int MSG_GET_LOGIN_CHECK_ERROR = 21;

    /**
     * mView is read both in the constructor and again at request time; password, platform and mode
     * are always read fresh.
     */
    private IPasswordInputView mView;
    private Activity mContext;

    /**
     * These fields are taken from the view once, at construction. Later edits in the view are not
     * seen, except where a method re-reads mView directly.
     */
    private String mCountryCode;
    /**
     * mPhoneNum and mEmail both hold the same user name; platform decides which SDK call uses it
     * as a phone number or as an email.
     */
    private String mPhoneNum;
    private String mEmail;
    private String mRegion;
    private ExperienceBusiness mExperienceBusiness;
    /**
     * The verification code entered earlier, reused for register, reset, phone-code login and
     * tourist binding.
     */
    private String vertificationCode;

    private LoginModel loginModel;
    /**
     * Holds the SDK's need-login listener while a password reset is in flight, so it can be
     * restored afterwards.
     */
    private INeedLoginWithTypeListener needLoginListener;

    public PasswordInputPresenter(Activity context, IPasswordInputView view) {
        mContext = context;
        mView = view;
        mCountryCode = mView.getCountryCode();
        mPhoneNum = mView.getUserName();
        mEmail = mView.getUserName();
        mRegion = mView.getRegion();
        vertificationCode = mView.getVeitificationCode();
        mExperienceBusiness = new ExperienceBusiness();
        // LoginModel gets this presenter's handler, so its results arrive in handleMessage.
        loginModel = new LoginModel(mContext, mHandler);

    }

    private void resetPassword() {
        // The listener is saved before it is cleared, otherwise the restore in handleMessage or
        // the reset callbacks would have nothing to put back.
        needLoginListener = TuyaHomeSdk.getNeedLoginWithTypeListener();
        //If enter next page then need clear the listener for the change password no need relogin
        TuyaHomeSdk.setOnNeedLoginWithTypeListener(null);
        // Platform 0 resets by email and 1 by phone; any other value sends no request, so no
        // result message ever arrives.
        switch (mView.getPlatform()) {
            case 0:
                TuyaHomeSdk.getUserInstance().resetEmailPassword(mCountryCode, mEmail, vertificationCode, mView.getPassword(), mIResetPasswordCallback);
                break;

            case 1:
                TuyaHomeSdk.getUserInstance().resetPhonePassword(mCountryCode, mPhoneNum, vertificationCode, mView.getPassword(), mIResetPasswordCallback);
                break;
            default:
                break;
        }
    }

    /**
     * full registration
     */
    private void register() {
        // Both platforms register by user name. Case 0 reads the country code live from the view,
        // while case 1 uses the snapshot taken in the constructor.
        switch (mView.getPlatform()) {
            case 0:
                TuyaHomeSdk.getUserInstance().registerWithUserName(mView.getUserName(), mRegion, mView.getCountryCode(), vertificationCode, mView.getPassword(), mIRegisterCallback);
                break;

            case 1:
                TuyaHomeSdk.getUserInstance().registerWithUserName(mView.getUserName(), mRegion, mCountryCode, vertificationCode, mView.getPassword(), mIRegisterCallback);
                break;

            default:
                break;
        }
    }

    /**
     * Logs in with the stored verification code instead of a password. It is offered when
     * registration reports that the phone account already exists.
     */
    private void loginWithPhoneCode() {
        TuyaHomeSdk.getUserInstance().loginWithPhone(mCountryCode, mPhoneNum, vertificationCode, mILoginCallback);
    }

    /**
     * Platform 1 logs in by phone and password; every other platform value goes to email login.
     */
    private void loginWithPassword() {
        if (mView.getPlatform() == 1) {
            TuyaHomeSdk.getUserInstance().loginWithPhonePassword(mCountryCode, mPhoneNum, mView.getPassword(), mILoginCallback);
        } else {
            TuyaHomeSdk.getUserInstance().loginWithEmail(mCountryCode, mEmail, mView.getPassword(), mILoginCallback);
        }
    }


    /**
     * Only ticket, encryptedData and signature are forwarded; a failure comes back as
     * MSG_GET_LOGIN_CHECK_ERROR.
     */
    public void sendLoginCheckCode(String ticket, String encryptedData, String signature, String randstr) {
        loginModel.getLoginCheckValidateCode(ticket, encryptedData, signature, "", true,
                mIValidateCallback);
    }

    /**
     * Binds the experience (temporary) user to the entered user name and password
     */
    private void experienceBind() {
        // Only email (0) and phone (1) platforms are bound; others return at once without posting
        // any message.
        int platform = mView.getPlatform();
        if (0 != platform && 1 != platform) {
            return;
        }

        // The region is replaced by the current user's domain region when the SDK has one;
        // otherwise the value read in the constructor is kept.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null && user.getDomain() != null)
            mRegion = user.getDomain().getRegionCode();
        // This is the first of three chained requests: fetch a token and public key, bind by user
        // name, then refresh the profile. Each failure posts MSG_EXPERIENCE_REGISTER_FAIL.
        mExperienceBusiness.userNameTokenGet(mView.getCountryCode(), mView.getUserName(), false, mRegion, new Business.ResultListener<TokenBean>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, TokenBean tokenBean, String s) {
                Message msg = MessageHelper.createErrorMessage(MSG_EXPERIENCE_REGISTER_FAIL, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, TokenBean tokenBean, String s) {
                if (tokenBean != null) {
                    // The password is MD5-hashed to Base64, then RSA-encrypted with the key from
                    // the token. The result is sent with isEncrypt set to true.
                    String passwd = MD5Util.md5AsBase64(mView.getPassword());
                    try {
                        RSAUtil.generateRSAPublicKey("", tokenBean.getPublicKey() + "\n" + tokenBean.getExponent());
                        passwd = RSAUtil.encrypt("RSA/ECB/PKCS1Padding", passwd);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On an encryption error the error code is empty and the exception message
                        // is used as the error text; returning stops the bind from starting.
                        Message msg = MessageHelper.createErrorMessage(MSG_EXPERIENCE_REGISTER_FAIL, "", e.getMessage());
                        mHandler.sendMessage(msg);
                        return;
                    }
                    touristBindWithUserName(passwd, tokenBean.getToken(), true);
                } else if (null != businessResponse) {
                    Message msg = MessageHelper.createErrorMessage(MSG_EXPERIENCE_REGISTER_FAIL, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Binds the current temporary account to the entered user name, using the token from
     * userNameTokenGet.
     */
    private void touristBindWithUserName(String password, String token, boolean isEncrypt) {
        mExperienceBusiness.touristRegisterByUserName(mView.getCountryCode(), mView.getUserName(),
                vertificationCode
                , password, token, isEncrypt, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        Message msg = MessageHelper.createErrorMessage(MSG_EXPERIENCE_REGISTER_FAIL, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        // A true result moves on to updateUserInfo; false with a response is
                        // reported as a bind failure.
                        if (aBoolean) {
                            updateUserInfo();
                        } else if (null != businessResponse) {
                            Message msg = MessageHelper.createErrorMessage(MSG_EXPERIENCE_REGISTER_FAIL, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * Copies the server profile into the SDK's cached User and saves it. Only then is
     * MSG_EXPERIENCE_REGISTER_SUCC posted.
     */
    private void updateUserInfo() {
        mExperienceBusiness.userInfoUpdate(new Business.ResultListener<PersonalBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, PersonalBean personalBean, String s) {
                Message msg = MessageHelper.createErrorMessage(MSG_EXPERIENCE_REGISTER_FAIL, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, PersonalBean personalBean, String s) {
                if (personalBean != null) {
                    User user = TuyaHomeSdk.getUserInstance().getUser();
                    if (user != null) {
                        user.setTimezoneId(personalBean.getTimezoneId());
                        user.setMobile(personalBean.getMobile());
                        user.setHeadPic(personalBean.getHeadPic());
                        user.setNickName(personalBean.getNickname());
                        user.setEmail(personalBean.getEmail());
                        user.setRegFrom(personalBean.getRegFrom());
                        user.setTempUnit(personalBean.getTempUnit());
                        user.setDomain(personalBean.getDomain());
                        user.setUsername(personalBean.getUsername());
                        try {
                            // A user type that is missing or not a number falls back to 1; for
                            // example, "2" gives 2 and "abc" gives 1.
                            user.setUserType(Integer.parseInt(personalBean.getUserType()));
                        } catch (Exception e) {
                            user.setUserType(1);
                        }
                        // Extras are copied only when the profile has them, so existing extras are
                        // kept when the profile has none.
                        if (personalBean.getExtras() != null) {
                            user.setExtras(personalBean.getExtras());
                        }
                        TuyaHomeSdk.getUserInstance().saveUser(user);
                        mHandler.sendEmptyMessage(MSG_EXPERIENCE_REGISTER_SUCC);
                    }
                } else if (null != businessResponse) {
                    Message msg = MessageHelper.createErrorMessage(MSG_EXPERIENCE_REGISTER_FAIL, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Returns false when no LoginUserService is registered.
     */
    private boolean isTemporaryUser() {
        boolean trueTemporaryUser = false;
        LoginUserService loginUserService = (LoginUserService) MicroContext.getServiceManager().findServiceByInterface(LoginUserService.class.getName());
        trueTemporaryUser = loginUserService != null ? loginUserService.isTemporaryUser() : false;
        return trueTemporaryUser;
    }

    /**
     * Type 3 selects PASS_PATTERN_Three, type 2 selects PASS_PATTERN_TWO, and any other value
     * falls back to PASS_PATTERN_ONE. For example, ("abc123", 1) returns true and ("abc123", 2)
     * returns false.
     */
    public boolean pwdPatten(String password, int mPassWordPatternType) {
        Pattern p;
        if (mPassWordPatternType == 3) {
            p = PASS_PATTERN_Three;
        } else {
            if (mPassWordPatternType == 2) {
                p = PASS_PATTERN_TWO;
            } else {
                p = PASS_PATTERN_ONE;
            }
        }
        // matches() must cover the whole string, so the 20-character upper limit holds.
        Matcher m = p.matcher(password);
        if (m.matches()) {
            return true;
        }
        return false;
    }

    public void confirm() {
        L.i(TAG, "" + mView.getMode());
        // Mode 1 registers, 3 resets the password and 5 binds the temporary account. Other modes
        // do nothing and leave the button as it was.
        switch (mView.getMode()) {
            case 1:
                mView.btnLoading(true);
                register();
                break;

            case 3:
                mView.btnLoading(true);
                resetPassword();
                break;

            case 5:
                mView.btnLoading(true);
                experienceBind();
                break;
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Loading is switched off before dispatch, so every message clears the spinner, including
        // ones this switch ignores.
        mView.btnLoading(false);
        switch (msg.what) {
            case MSG_RESET_PASSWORD_SUCC:
                // CHANGE_PASSWORD_FROM is shared static state. Value 1 means log in again at once
                // with the new password; it is reset to 0 first so later resets take the dialog
                // path.
                if (Constants.CHANGE_PASSWORD_FROM == 1) {
                    Constants.CHANGE_PASSWORD_FROM = 0;
                    loginWithPassword();
                    //If modify password for the personal want relogin need reset the listen
                    if (needLoginListener != null) {
                        // The listener is restored after the login call starts, so the session
                        // change during the reset itself does not trigger the need-login flow.
                        TuyaHomeSdk.setOnNeedLoginWithTypeListener(needLoginListener);
                    }
                } else {// Modify the password to pop up the prompt to re-login
                    // In every other case the user confirms a success notice, and only then is the
                    // listener restored and reLogin requested.
                    FamilyDialogUtils.showConfirmAndCancelDialogWithCancleAble(mContext, "", mContext.getString(R.string.modify_password_success), mContext.getString(R.string.ty_confirm), "", false, false, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object o) {
                            //If forget the password want re logic the listen need setting to return the need login listener
                            if (needLoginListener != null) {
                                TuyaHomeSdk.setOnNeedLoginWithTypeListener(needLoginListener);
                            }
                            AbsLoginEventService service = MicroContext.findServiceByInterface(AbsLoginEventService.class.getName());
                            if (service != null) {
                                service.reLogin(mContext, false);
                            }
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object o) {
                            return true;
                        }
                    });
                }
                break;

            case MSG_REGISTER_FAIL:
                // An existing phone account can log in directly or reset its password
                if ("IS_EXISTS".equals(((Result) msg.obj).getErrorCode()) && mView.getPlatform() == 1) {
                    DialogUtil.simpleConfirmDialog(mContext, mContext.getString(R.string.user_exists), mContext.getString(R.string.direct_login), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The positive button logs in with the verification code, and the
                            // negative button resets that account's password to the one just
                            // entered.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                loginWithPhoneCode();
                            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                resetPassword();
                            }
                        }
                    });
                } else {
                    mView.modelResult(msg.what, (Result) msg.obj);
                }
                break;

            case MSG_RESET_PASSWORD_FAIL:
            case MSG_EXPERIENCE_REGISTER_FAIL:
            case MSG_LOGIN_FAIL:
            case MSG_GET_LOGIN_CHECK_ERROR:
                // Error codes and messages are not handled here; the view decides how to show
                // them.
                mView.modelResult(msg.what, (Result) msg.obj);
                break;

            case MSG_REGISTER_SUCC:
                LoginHomeHelper.login(mContext);
                break;

            case MSG_EXPERIENCE_REGISTER_SUCC:
                // follow-up account binding successful
                ActivityStackUtil.finishOtherActivity(this.mContext.getLocalClassName());
                LoginHomeHelper.login(mContext);
                Bundle extras = new Bundle();
                extras.putBoolean(LOGIN_BIND, true);
                UrlRouter.sendEvent("user_info_complete", extras);
                break;

            default:
                break;

        }
        // Returns whatever the base class returns after this presenter has handled the message.
        return super.handleMessage(msg);
    }

    /**
     * Both outcomes are posted to mHandler instead of acting directly, so results are handled in
     * handleMessage.
     */
    private IRegisterCallback mIRegisterCallback = new IRegisterCallback() {
        @Override
        public void onSuccess(User user) {
            mHandler.sendEmptyMessage(MSG_REGISTER_SUCC);
        }

        @Override
        public void onError(String code, String error) {
            Message msg = MessageHelper.createErrorMessage(MSG_REGISTER_FAIL, code, error);
            mHandler.sendMessage(msg);
        }
    };

    private ILoginCallback mILoginCallback = new ILoginCallback() {
        @Override
        public void onSuccess(User user) {
            // Success calls LoginHomeHelper directly without posting a message, so handleMessage
            // and its btnLoading(false) do not run for it.
            LoginHomeHelper.login(mContext);
        }

        @Override
        public void onError(String code, String error) {
            Message msg = MessageHelper.createErrorMessage(MSG_LOGIN_FAIL, code, error);
            mHandler.sendMessage(msg);
        }
    };

    private IResetPasswordCallback mIResetPasswordCallback = new IResetPasswordCallback() {
        @Override
        public void onSuccess() {
            mHandler.sendEmptyMessage(MSG_RESET_PASSWORD_SUCC);
        }

        @Override
        public void onError(String code, String error) {
            // The failure is posted first, then the saved listener is restored because the
            // password was not changed.
            Message msg = MessageHelper.createErrorMessage(MSG_RESET_PASSWORD_FAIL, code, error);
            mHandler.sendMessage(msg);
            //After modify the password need reset the needLoginListener for the clear session
            if (needLoginListener != null) {
                TuyaHomeSdk.setOnNeedLoginWithTypeListener(needLoginListener);
            }
        }
    };


    /**
     * Success needs no action here; only errors are reported, as MSG_GET_LOGIN_CHECK_ERROR.
     */
    private IValidateCallback mIValidateCallback = new IValidateCallback() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onError(String code, String error) {
            Message msg = MessageHelper.createErrorMessage(MSG_GET_LOGIN_CHECK_ERROR, code, error);
            mHandler.sendMessage(msg);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also releases ExperienceBusiness, whose requests are started only by the bind flow.
        if (mExperienceBusiness != null)
            mExperienceBusiness.onDestroy();
    }
}
