package com.tuya.smart.homepage.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

/** Home page rules about the user's homes. */
public final class FamilyHomeUtils {
    private FamilyHomeUtils() {
    }

    /**
     * The home-management entry of the toolbar shows when the user can switch between homes or
     * manages the current one.
     */
    public static boolean showHomeFuncManager(Context context, List<HomeBean> homeBeanList, HomeBean currentFamily,
                                              FamilyExtraInfoBean extraInfoBean) {
        // More than one home always shows the entry. With one home or none, only an admin of the
        // current home sees it.
        if (homeBeanList != null && homeBeanList.size() > 1) {
            return true;
        }
        return currentFamily != null && currentFamily.isAdmin();
    }

    /** A home is complete once it has a name and at least one room. */
    public static boolean isFamilyInfoCompleted(Context context, HomeBean currentFamily, FamilyExtraInfoBean extraInfoBean) {
        // A null home, an empty name, or a null or empty room list each count as incomplete.
        return currentFamily != null && !TextUtils.isEmpty(currentFamily.getName())
                && currentFamily.getRooms() != null && !currentFamily.getRooms().isEmpty();
    }
}
