// Stand-in for the smart-home vendor's personal-centre SDK (not served by the registry): the about page use case
// (menu, tap, log upload, update check, app store) that the about module implements.
package com.tuya.smart.personalsdk.usecase;

import android.content.Context;

import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.personalsdk.callback.IUpdateCallBack;

import java.util.ArrayList;

public interface ITuyaAboutUseCase {
    ArrayList<MenuBean> getAboutMenuLit(Context context, boolean isFaq, boolean isPrivateNeed, boolean isSupportService);

    void executeMenuBean(MenuBean menu);

    void doUploadLog();

    void checkUpdate(IUpdateCallBack updateCallback);

    void destroyUpdate();

    boolean goToMarket(Context context);
}
