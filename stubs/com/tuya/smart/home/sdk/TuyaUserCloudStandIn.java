// Stand-in for the smart-home vendor SDK's user service (not served by the registry): sign-in with password or
// code, registration, password reset, verification codes and profile changes, answered from the accounts that
// TuyaCloudStandIn keeps in memory (an account's uid is its phone number or e-mail), and the password check that
// Business answers. Unknown users and wrong passwords or codes are refused. Answers come on the main thread.
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.api.ITuyaUser;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.enums.TempUnitEnum;

import java.io.File;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public final class TuyaUserCloudStandIn {
    /** The last verification code sent to each user name (phone number or e-mail); tests read it. */
    public static final Map<String, String> SENT_CODES = new ConcurrentHashMap<>();
    /** Country codes that may receive SMS codes, comma separated (the SMS white-list). */
    public static volatile String smsWhiteList = "";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Random RANDOM = new Random();

    private TuyaUserCloudStandIn() {
    }

    public static void loginWithPassword(ITuyaUser owner, String countryCode, String userName, String password, ILoginCallback callback) {
        TuyaCloudStandIn.Account account = TuyaCloudStandIn.account(userName == null ? "" : userName);
        if (TextUtils.isEmpty(userName)) {
            fail(callback, "USER_NAME_IS_EMPTY", "The account is empty");
        } else if (account == null) {
            fail(callback, "USER_NOT_EXISTS", "The account does not exist");
        } else if (account.password != null && !account.password.equals(password)) {
            fail(callback, "USER_PASSWD_WRONG", "Wrong account or password");
        } else {
            User user = signIn(owner, countryCode, userName);
            MAIN.post(() -> callback.onSuccess(user));
        }
    }

    public static void loginWithCode(ITuyaUser owner, String countryCode, String userName, String code, ILoginCallback callback) {
        if (TuyaCloudStandIn.account(userName == null ? "" : userName) == null) {
            fail(callback, "USER_NOT_EXISTS", "The account does not exist");
        } else if (!codeMatches(userName, code)) {
            fail(callback, "CODE_WRONG", "Wrong verification code");
        } else {
            User user = signIn(owner, countryCode, userName);
            MAIN.post(() -> callback.onSuccess(user));
        }
    }

    public static void register(ITuyaUser owner, String userName, String countryCode, String code, String password, IRegisterCallback callback) {
        if (TextUtils.isEmpty(userName)) {
            MAIN.post(() -> callback.onError("USER_NAME_IS_EMPTY", "The account is empty"));
        } else if (TuyaCloudStandIn.account(userName) != null) {
            MAIN.post(() -> callback.onError("IS_EXISTS", "The account already exists"));
        } else if (!codeMatches(userName, code)) {
            MAIN.post(() -> callback.onError("CODE_WRONG", "Wrong verification code"));
        } else {
            TuyaCloudStandIn.addAccount(userName, password);
            User user = signIn(owner, countryCode, userName);
            MAIN.post(() -> callback.onSuccess(user));
        }
    }

    public static void resetPassword(String userName, String code, String newPassword, IResetPasswordCallback callback) {
        TuyaCloudStandIn.Account account = TuyaCloudStandIn.account(userName == null ? "" : userName);
        if (account == null) {
            MAIN.post(() -> callback.onError("USER_NOT_EXISTS", "The account does not exist"));
        } else if (!codeMatches(userName, code)) {
            MAIN.post(() -> callback.onError("CODE_WRONG", "Wrong verification code"));
        } else {
            TuyaCloudStandIn.ACCOUNTS.put(userName, new TuyaCloudStandIn.Account(userName, newPassword, account.homeId));
            MAIN.post(callback::onSuccess);
        }
    }

    /** "Sends" a six-digit code to the user name and keeps it in SENT_CODES. */
    public static void sendCode(String userName, IResultCallback callback) {
        if (TextUtils.isEmpty(userName)) {
            if (callback != null) MAIN.post(() -> callback.onError("USER_NAME_IS_EMPTY", "The account is empty"));
            return;
        }
        // Unlike the vendor SDK, where the cloud sends the code to the phone or e-mail, this stub
        // sends nothing: it draws a random six-digit code and only keeps it in SENT_CODES.
        SENT_CODES.put(userName, String.format(Locale.US, "%06d", RANDOM.nextInt(1000000)));
        if (callback != null) MAIN.post(callback::onSuccess);
    }

    public static void reNickName(ITuyaUser owner, String nickName, IReNickNameCallback callback) {
        User user = owner.getUser();
        if (user == null) {
            MAIN.post(() -> callback.onError("USER_SESSION_INVALID", "Not signed in"));
            return;
        }
        user.setNickName(nickName);
        MAIN.post(callback::onSuccess);
    }

    public static void setTempUnit(ITuyaUser owner, TempUnitEnum unit, IResultCallback callback) {
        User user = owner.getUser();
        if (user == null) {
            if (callback != null) MAIN.post(() -> callback.onError("USER_SESSION_INVALID", "Not signed in"));
            return;
        }
        user.setTempUnit(unit == TempUnitEnum.Fahrenheit ? 2 : 1);
        if (callback != null) MAIN.post(callback::onSuccess);
    }

    public static void uploadAvatar(ITuyaUser owner, File file, IBooleanCallback callback) {
        User user = owner.getUser();
        if (user == null || file == null || !file.isFile()) {
            MAIN.post(() -> callback.onError(user == null ? "USER_SESSION_INVALID" : "FILE_NOT_FOUND",
                    user == null ? "Not signed in" : "No picture to upload"));
            return;
        }
        // The avatar is never uploaded: the head picture becomes the local file's URI, whereas the
        // vendor SDK uploads the picture and gives a server address.
        user.setHeadPic(file.toURI().toString());
        MAIN.post(callback::onSuccess);
    }

    /**
     * The cloud APIs of the password check (log-off, phone change) as Business answers them: a token without a key
     * (the password comes as its MD5), then the signed-in account's password; a wrong one is refused with a code.
     */
    public static Business.CloudApi api(String apiName) {
        if ("tuya.m.user.password.check.token.create".equals(apiName)) {
            // Every call returns the same fixed token and ignores the parameters, unlike the
            // vendor cloud, which issues a new token for each check.
            return params -> Collections.singletonMap("token", "password-check");
        }
        if (!"tuya.m.user.password.check".equals(apiName)) {
            return null;
        }
        return params -> {
            User user = TuyaHomeSdk.getUserInstance().getUser();
            TuyaCloudStandIn.Account account = user == null ? null : TuyaCloudStandIn.account(user.getUid());
            if (account == null) {
                throw new Business.CloudError("USER_SESSION_INVALID", "Not signed in");
            }
            if (!MD5Util.md5AsBase64(String.valueOf(account.password)).equals(params.getPostData("passwd"))) {
                throw new Business.CloudError("USER_PASSWD_WRONG", "Wrong account or password");
            }
            return true;
        };
    }

    private static boolean codeMatches(String userName, String code) {
        String sent = SENT_CODES.get(userName);
        // Codes never expire and are not used up here, so one sent code passes any number of
        // checks until a new one replaces it; the vendor's codes are one-time and time-limited.
        return sent != null && sent.equals(code);
    }

    private static User signIn(ITuyaUser owner, String countryCode, String userName) {
        User user = new User();
        user.setUid(userName);
        user.setUsername(userName);
        if (userName.contains("@")) {
            user.setEmail(userName);
        } else {
            user.setMobile(userName);
        }
        user.setPhoneCode(countryCode);
        user.setTempUnit(1);
        owner.loginSuccess(user);
        return user;
    }

    private static void fail(ILoginCallback callback, String code, String message) {
        if (callback != null) {
            MAIN.post(() -> callback.onError(code, message));
        }
    }
}
