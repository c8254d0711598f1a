// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.User;

public interface ITuyaUser {
    boolean isLogin();

    User getUser();

    void loginOrRegisterWithUid(String countryCode, String uid, String password, boolean createHome, IUidLoginCallback callback);

    void logout(ILogoutCallback callback);

    void queryAllBizDomains(IQurryDomainCallback callback);
}
