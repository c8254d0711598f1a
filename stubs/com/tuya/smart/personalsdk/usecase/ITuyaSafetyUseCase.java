// Stand-in for the smart-home vendor's personal-centre SDK (not served by the registry): the account safety use
// case (menu, tap, regions, two-step login) that the safety module implements.
package com.tuya.smart.personalsdk.usecase;

import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.api.IGetRegionCallback;

import java.util.ArrayList;

public interface ITuyaSafetyUseCase {
    void getRegionListWithCountryCode(String countryCode, IGetRegionCallback callback);

    void mDoubleLoginSetting(Business.ResultListener<Boolean> listener, Integer mfaOn);

    void executeMenuBean(MenuBean menu);

    ArrayList<MenuBean> getSafeMenuLit();
}
