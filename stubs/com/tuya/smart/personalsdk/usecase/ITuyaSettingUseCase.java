// Stand-in for the smart-home vendor's personal-centre SDK (not served by the registry): the settings use
// case other modules call.
package com.tuya.smart.personalsdk.usecase;

import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;

public interface ITuyaSettingUseCase {
    void executeMenuBean(MenuBean menu);

    void exitLogin(ILogoutCallback listener);

    String getCacheSize();

    ArrayList<MenuBean> getSettingMenuLit();

    void updateUserInfo(IResultCallback callback);

    void clearCache();
}
