// Stand-in for the smart-home vendor's personal-centre SDK (not served by the registry): the account page use
// case (menu, unit, nickname, avatar) that the personal module implements.
package com.tuya.smart.personalsdk.usecase;

import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.android.network.http.pin.CertPinRefresher;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.sdk.enums.TempUnitEnum;

import java.io.File;
import java.util.ArrayList;

public interface ITuyaAccountUseCase {
    ArrayList<MenuBean> getAccountMenuList();

    void executeMenuBean(MenuBean menu);

    String getTempUnit();

    void reNickName(String nickName, IReNickNameCallback callback);

    void setTempUnit(TempUnitEnum unit, CertPinRefresher.IResultCallback callback);

    void uploadUserAvatar(File file, IBooleanCallback callback);
}
