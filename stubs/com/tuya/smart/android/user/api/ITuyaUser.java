// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.User;

public interface ITuyaUser extends com.tuya.sdk.user.model.IUser {
    boolean isLogin();

    User getUser();

    void loginOrRegisterWithUid(String countryCode, String uid, String password, boolean createHome, IUidLoginCallback callback);

    void logout(ILogoutCallback callback);

    void queryAllBizDomains(IQurryDomainCallback callback);

    /** Web page address of a help topic; the stand-in cloud knows none. */
    default void queryDomainByBizCodeAndKey(String bizCode, String key, IQurryDomainCallback callback) {
        com.tuya.smart.home.sdk.TuyaCloudStandIn.postToMain(() -> callback.onError("DOMAIN_NOT_FOUND", bizCode + "/" + key));
    }

    /** The app's common help web pages; none are set in the stand-in cloud. */
    default void getCommonServices(ICommonConfigCallback callback) {
        com.tuya.smart.home.sdk.TuyaCloudStandIn.postToMain(() -> callback.onSuccess(new com.tuya.smart.android.user.bean.CommonConfigBean()));
    }
    /** Reloads the user's details from the cloud; the stand-in cloud's details are always current. */
    default void updateUserInfo(com.tuya.smart.sdk.api.IResultCallback callback) {
        com.tuya.smart.home.sdk.TuyaCloudStandIn.postToMain(() -> { if (callback != null) callback.onSuccess(); });
    }

    /** Keeps the user as the signed-in one (after a sign-in or a guest account). */
    void loginSuccess(User user);

    /** Stores the changed profile of the signed-in user. */
    void saveUser(User user);

    // Sign-in, registration, codes and profile: TuyaUserCloudStandIn answers from the stand-in cloud's accounts.
    default void loginWithPhonePassword(String countryCode, String phone, String password, ILoginCallback callback) {
        com.tuya.smart.home.sdk.TuyaUserCloudStandIn.loginWithPassword(this, countryCode, phone, password, callback);
    }

    default void loginWithEmail(String countryCode, String email, String password, ILoginCallback callback) {
        com.tuya.smart.home.sdk.TuyaUserCloudStandIn.loginWithPassword(this, countryCode, email, password, callback);
    }

    default void loginWithPhone(String countryCode, String phone, String code, ILoginCallback callback) {
        com.tuya.smart.home.sdk.TuyaUserCloudStandIn.loginWithCode(this, countryCode, phone, code, callback);
    }

    default void registerWithUserName(String userName, String region, String countryCode, String code, String password, IRegisterCallback callback) {
        com.tuya.smart.home.sdk.TuyaUserCloudStandIn.register(this, userName, countryCode, code, password, callback);
    }

    default void resetEmailPassword(String countryCode, String email, String code, String newPassword, IResetPasswordCallback callback) {
        com.tuya.smart.home.sdk.TuyaUserCloudStandIn.resetPassword(email, code, newPassword, callback);
    }

    default void resetPhonePassword(String countryCode, String phone, String code, String newPassword, IResetPasswordCallback callback) {
        com.tuya.smart.home.sdk.TuyaUserCloudStandIn.resetPassword(phone, code, newPassword, callback);
    }

    default void sendVerifyCodeWithUserName(String userName, String region, String countryCode, int type, com.tuya.smart.sdk.api.IResultCallback callback) {
        com.tuya.smart.home.sdk.TuyaUserCloudStandIn.sendCode(userName, callback);
    }

    default void sendBindVerifyCode(String phone, String countryCode, com.tuya.smart.sdk.api.IResultCallback callback) {
        com.tuya.smart.home.sdk.TuyaUserCloudStandIn.sendCode(phone, callback);
    }

    default void bindMobileSendCodeForVas(String countryCode, String phone, com.tuya.smart.sdk.api.IResultCallback callback) {
        com.tuya.smart.home.sdk.TuyaUserCloudStandIn.sendCode(phone, callback);
    }

    default void reRickName(String nickName, IReNickNameCallback callback) {
        com.tuya.smart.home.sdk.TuyaUserCloudStandIn.reNickName(this, nickName, callback);
    }

    default void setTempUnit(com.tuya.smart.sdk.enums.TempUnitEnum unit, com.tuya.smart.sdk.api.IResultCallback callback) {
        com.tuya.smart.home.sdk.TuyaUserCloudStandIn.setTempUnit(this, unit, callback);
    }

    default void uploadUserAvatar(java.io.File file, IBooleanCallback callback) {
        com.tuya.smart.home.sdk.TuyaUserCloudStandIn.uploadAvatar(this, file, callback);
    }

    /** The SMS white-list (TuyaUserCloudStandIn.smsWhiteList). */
    default void getWhiteListWhoCanSendMobileCodeSuccess(IWhiteListCallback callback) {
        com.tuya.smart.android.user.bean.WhiteList list = new com.tuya.smart.android.user.bean.WhiteList();
        list.setCountryCodes(com.tuya.smart.home.sdk.TuyaUserCloudStandIn.smsWhiteList);
        com.tuya.smart.home.sdk.TuyaCloudStandIn.postToMain(() -> callback.onSuccess(list));
    }

    /** The stand-in cloud has no regions of its own: the list is empty. */
    default void getRegionListWithCountryCode(String countryCode, IGetRegionCallback callback) {
        if (callback != null) {
            com.tuya.smart.home.sdk.TuyaCloudStandIn.postToMain(() -> callback.onSuccess(new java.util.ArrayList<>()));
        }
    }

    /** A help-topic address already fetched; the stand-in cloud has none. */
    default String queryDomainByBizCodeAndKeyFromCache(String bizCode, String key) {
        return null;
    }
}
