package com.tuya.smart.personal.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.data.AccountRepositoryImpl;
import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;

/**
 * Data of the personal info screen: the account menu and the nickname change (message 2 with the accepted
 * name, or 1 with the error); a changed user asks for the menu again (message 7).
 */
public class PersonalInfoModel extends BaseModel {
    public static final int MSG_RENAME_FAILURE = 1;
    public static final int MSG_RENAME_SUCCESS = 2;
    public static final int MSG_UPDATE_MENU = 7;

    public PersonalInfoModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public ArrayList<MenuBean> getMenuList() {
        return new AccountRepositoryImpl().getMenuList();
    }

    public String getNickName() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // An empty string while the SDK has no user.
        return user == null ? "" : user.getNickName();
    }

    public void reNickName(final String nickName) {
        TuyaHomeSdk.getUserInstance().reRickName(nickName, new IReNickNameCallback() {
            @Override
            public void onSuccess() {
                // nickName is captured so the success message carries the name that was sent, not
                // a name read back from the user.
                resultSuccess(MSG_RENAME_SUCCESS, nickName);
            }

            @Override
            public void onError(String code, String error) {
                // The SDK's code and message go with message 1 unchanged.
                resultError(MSG_RENAME_FAILURE, code, error);
            }
        });
    }

    /** The user changed elsewhere (e.g. its time zone): the menu is built again. */
    public void updateUserInfo() {
        // Carries no payload; only the message number matters.
        resultSuccess(MSG_UPDATE_MENU, null);
    }
}
