/*
 * Wraps the server calls used by the login and account screens. Each method builds an ApiParams
 * from an API name and version, sometimes adding the country code to the constructor. It then puts
 * the post fields, sets whether a session is required, and passes the request to the inherited
 * asyncRequest with the class the response is parsed into. The ResultListener receives the result
 * asynchronously. No state is kept here beyond what Business holds.
 */
package com.tuya.smart.login.base.business;

import com.tuya.sdk.user.bean.TokenBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.bean.LoginCodeBean;
import com.tuya.smart.login.base.bean.NotifyInfoBean;

public class LoginBusiness extends Business {
    private static final String TUYA_GET_COUNTRY_LIST = "tuya.m.country.list";

    private static final String API_MOBIL_TOKEN = "tuya.m.user.mobile.token.get";
    private static final String API_LOGIN_WITH_PHONE = "tuya.m.user.mobile.passwd.login";
    private static final String API_LOGIN_MAF_SEND_CODE = "tuya.m.user.username.mfa.code.get";

    private static final String API_BIND_EMAIL = "tuya.m.user.bind.email";
    private static final String API_BIND_EMAIL_SENDCOND = "tuya.m.user.email.bind.code.send";

    private static final String API_USER_USERNAME_CODE_GET = "tuya.m.user.username.code.get";
    private static final String API_USER_USERNAME_CODE_VERIFY = "tuya.m.user.username.code.verify";
    private static final String API_USER_USERNAME_CHANGE = "tuya.m.user.username.change";

    private static final String API_USER_UID_PASSWORD_SET = "tuya.m.user.uid.passwd.set";
    private static final String API_USER_PASSWORD_CHECK = "tuya.m.user.password.check";
    private static final String API_USER_PASSWORD_CHECK_TOCKEN = "tuya.m.user.password.check.token.create";
    private static final String API_NOTIFY_SUBSCRIBE_INFO = "tuya.m.notification.subscribe.all.info";
    private static final String EMAIL_CODE_LOGIN = "tuya.m.user.email.code.login";

    /**
     * Post-field keys shared by several requests. Some methods still write the same keys as string
     * literals, such as "server" or "username".
     */
    private static final  String SERVER="server";
    private static final  String COUNTRY_CODE="countryCode";
    private static final  String USERNAME="username";
    private static final  String EMAIL="email";
    private static final  String CODE_TYPE="codeType";
    private static final  String CODE="code";


    /**
     * 发送用登录绑定邮箱
     *
     * @param countryCode
     * @param email
     * @param sId
     * @param code
     * @param resultListener
     */
    public void bindEmail(String countryCode, String email, String sId, String code, ResultListener<Boolean> resultListener) {
        // The sId argument is sent under the "sId" key here, whereas the username-code methods
        // send it under "server".
        ApiParams apiParams = new ApiParams(API_BIND_EMAIL, "1.0");
        apiParams.putPostData(COUNTRY_CODE, countryCode);
        apiParams.putPostData(EMAIL, email);
        apiParams.putPostData("sId", sId);
        apiParams.putPostData(CODE, code);
        // The session flag follows the current login state, so the same call works both for a
        // logged-in user and during the login flow.
        if (TuyaHomeSdk.getUserInstance().isLogin()) {
            apiParams.setSessionRequire(true);
        } else {
            apiParams.setSessionRequire(false);
        }

        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    /**
     * 修改用户名
     *
     * @param username
     * @param code
     * @param countryCode
     * @param sId
     * @param resultListener
     */
    public void changeUserName(String username, String code, String countryCode, String sId, ResultListener<Boolean> resultListener) {
        // This call always requires a session, so it can only succeed for a logged-in user.
        ApiParams apiParams = new ApiParams(API_USER_USERNAME_CHANGE, "1.0");
        apiParams.putPostData(COUNTRY_CODE, countryCode);
        apiParams.putPostData(USERNAME, username);
        apiParams.putPostData("sId", sId);
        apiParams.putPostData(CODE, code);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    /**
     * 验证验证码是否正确
     * @param username
     * @param sId
     * @param code
     * @param codeType
     * @param resultListener
     */
    public void checkCodeWithUserName(String username, String sId, String countryCode, String code, int codeType, ResultListener<Boolean> resultListener) {
        // The country code goes both to the ApiParams constructor and into the body. The sId is
        // sent under the "server" key, matching sendVerifyCodeWithUserName.
        ApiParams apiParams = new ApiParams(API_USER_USERNAME_CODE_VERIFY, "1.0", countryCode);
        apiParams.putPostData(COUNTRY_CODE, countryCode);
        apiParams.putPostData(USERNAME, username);
        apiParams.putPostData("code", code);
        apiParams.putPostData(CODE_TYPE, codeType);
        apiParams.putPostData("server", sId);
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    /**
     * 效验密码是否正确
     *
     * @param password       需要效验的密码
     * @param isencrypt
     * @param resultListener
     */
    public void checkPassword(String password, String mToken, boolean isencrypt, ResultListener<Boolean> resultListener) {
        ApiParams apiParams = new ApiParams(API_USER_PASSWORD_CHECK, "1.0");
        apiParams.putPostData("token", mToken);
        apiParams.putPostData("passwd", password);
        // The boolean becomes the numeric flag the server field expects: true is sent as 1 and
        // false as 0.
        apiParams.putPostData("ifencrypt", isencrypt ? 1 : 0);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    /**
     * 获取效验密码Token
     */
    public void checkPasswordCreateToken(String uid, final ResultListener<TokenBean> resultListener) {
        // The uid is sent with a session. The TokenBean it returns is what checkPassword later
        // sends as its token.
        ApiParams apiParams = new ApiParams(API_USER_PASSWORD_CHECK_TOCKEN, "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("uid", uid);
        asyncRequest(apiParams, TokenBean.class, resultListener);
    }

    /**
     * 邮箱登录
     *
     * @param countryCode    国家码
     * @param email          邮箱
     * @param code           验证码
     * @param resultListener 结果回调
     */
    public void emailCodeLogin(String countryCode, String email, String code, ResultListener<User> resultListener) {
        // Runs without a session because the user is not logged in yet. The response is parsed
        // into a User.
        ApiParams apiParams = new ApiParams(EMAIL_CODE_LOGIN, "3.0", countryCode);
        apiParams.setSessionRequire(false);
        apiParams.putPostData(COUNTRY_CODE, countryCode);
        apiParams.putPostData(EMAIL, email);
        apiParams.putPostData(CODE, code);
        asyncRequest(apiParams, User.class, resultListener);
    }

    /**
     * 获取通知订阅信息
     *
     * @param resultListener
     */
    public void getNotificationSubscribeInfo(ResultListener<NotifyInfoBean> resultListener) {
        // There is no setSessionRequire call, so ApiParams' default session setting applies.
        ApiParams apiParams = new ApiParams(API_NOTIFY_SUBSCRIBE_INFO, "1.0");
        asyncRequest(apiParams, NotifyInfoBean.class, resultListener);
    }

    /**
     * 手机密码登录
     *
     * @param phone
     * @param password
     * @param token
     * @param isencrypt
     * @param resultListener
     */
    public void loginMobileWithPassword(String countryCode, String phone, String password, String token, boolean isencrypt, String mfaCode, ResultListener<User> resultListener) {
        // Version 4.0 of the phone-password login. The country code goes to the constructor as
        // well as the body.
        ApiParams apiParams = new ApiParams(API_LOGIN_WITH_PHONE, "4.0", countryCode);
        apiParams.putPostData(COUNTRY_CODE, countryCode);
        apiParams.putPostData("mobile", phone);
        apiParams.putPostData("passwd", password);
        // The options JSON is built by string concatenation with group fixed at 1. For example,
        // mfaCode "123456" yields {"group": 1,"mfaCode": "123456"}. The code is inserted as-is
        // without escaping.
        apiParams.putPostData("options", "{\"group\": 1,\"mfaCode\": \"" + mfaCode + "\"}");
        apiParams.putPostData("token", token);
        apiParams.putPostData("ifencrypt", isencrypt ? 1 : 0);
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, User.class, resultListener);
    }

    /**
     * 邮箱密码登录
     *
     * @param countryCode
     * @param email
     * @param password
     * @param token
     * @param isencrypt
     * @param resultListener
     */
    public void loginWithEmailPassword(String countryCode, String email, String password, String token, boolean isencrypt, String mfaCode, ResultListener<User> resultListener) {
        // The API name is written inline rather than as a constant. The fields match
        // loginMobileWithPassword, except that "email" replaces "mobile".
        ApiParams apiParams = new ApiParams("tuya.m.user.email.password.login", "3.0", countryCode);
        apiParams.setSessionRequire(false);
        apiParams.putPostData(COUNTRY_CODE, countryCode);
        apiParams.putPostData(EMAIL, email);
        apiParams.putPostData("passwd", password);
        apiParams.putPostData("options", "{\"group\": 1,\"mfaCode\": \"" + mfaCode + "\"}");
        apiParams.putPostData("token", token);
        apiParams.putPostData("ifencrypt", isencrypt ? 1 : 0);
        asyncRequest(apiParams, User.class, resultListener);
    }

    /**
     * Only delegates to Business.onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 给邮箱发送验证码（登录后绑定邮箱）
     *
     * @param email
     * @param countryCode
     * @param resultListener
     */
    public void sendBindemailValidateCode(String email, String countryCode, ResultListener<Boolean> resultListener) {
        ApiParams apiParams = new ApiParams(API_BIND_EMAIL_SENDCOND, "1.0");
        apiParams.setSessionRequire(false);
        // Caching is turned off, so each call reaches the server and sends a new code.
        apiParams.setShouldCache(false);
        apiParams.putPostData("email", email);
        apiParams.putPostData(COUNTRY_CODE, countryCode);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    /**
     * 发送登录验证码(手机号)
     * tuya.m.user.username.mfa.code.get
     * 1.0
     */
    public void sendLoginCheckValidateCode(String countryCode, String phoneNumber, String encryptPwd, String token, boolean isEncrypt, String mfaCode, ResultListener<LoginCodeBean> resultListener) {
        // Takes the same password, token and options fields as the password login, but sends the
        // phone number under "username". The response is parsed into a LoginCodeBean.
        ApiParams apiParams = new ApiParams(API_LOGIN_MAF_SEND_CODE, "1.0", countryCode);
        apiParams.putPostData(COUNTRY_CODE, countryCode);
        apiParams.putPostData(USERNAME, phoneNumber);
        apiParams.putPostData("passwd", encryptPwd);
        apiParams.putPostData("options", "{\"group\": 1,\"mfaCode\": \"" + mfaCode + "\"}");
        apiParams.putPostData("token", token);
        apiParams.putPostData("ifencrypt", isEncrypt ? 1 : 0);
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, LoginCodeBean.class, resultListener);
    }

    /**
     * 发送手机号验证码
     *
     * @param phoneNumber    手机号或者邮箱
     * @param sId
     * @param countryCode    国家码
     * @param type           类型
     * @param resultListener 结果回调
     */
    public void sendVerifyCodeWithUserName(String phoneNumber, String sId, String countryCode, int type, ResultListener<String> resultListener) {
        // The type value goes into "codeType", and the same value must be passed to
        // checkCodeWithUserName to verify the code. The response is parsed as a plain String.
        ApiParams apiParams = new ApiParams(API_USER_USERNAME_CODE_GET, "3.0", countryCode);
        apiParams.setSessionRequire(false);
        apiParams.putPostData("countryCode", countryCode);
        apiParams.putPostData("username", phoneNumber);
        apiParams.putPostData("codeType", type);
        apiParams.putPostData("server", sId);
        asyncRequest(apiParams, String.class, resultListener);
    }

    /**
     * 给第三方登录用户设置密码
     *
     * @param uid
     * @param encryptPasswd
     * @param resultListener
     */
    public void setPasswordForThirdUser(String uid, String encryptPasswd, String init, boolean isencrypt, ResultListener<Boolean> resultListener) {
        ApiParams apiParams = new ApiParams(API_USER_UID_PASSWORD_SET, "1.0");
        apiParams.putPostData("uid", uid);
        apiParams.putPostData("passwd", encryptPasswd);
        // The init argument is sent as the "token" field.
        apiParams.putPostData("token", init);
        apiParams.putPostData("ifencrypt", isencrypt ? 1 : 0);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }


    /**
     * tuya.m.user.username.token.get
     * 2.0
     */
    public void userNameTokenGet(String countryCode, String phoneNumber, boolean checkExistTag, String keyId, ResultListener<TokenBean> resultListener) {
        // checkExistTag is sent under the "isUid" key. The returned TokenBean supplies the token
        // used by the password-login and code-sending calls.
        ApiParams apiParams = new ApiParams("tuya.m.user.username.token.get", "2.0", countryCode);
        apiParams.putPostData(COUNTRY_CODE, countryCode);
        apiParams.putPostData("username", phoneNumber);
        apiParams.putPostData("isUid", checkExistTag);
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, TokenBean.class, resultListener);
    }
}
