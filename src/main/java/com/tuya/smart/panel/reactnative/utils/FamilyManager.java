/*
 * Finds the current home id and a device's room id through the family service looked up once at
 * construction, returning both as a pair.
 */
package com.tuya.smart.panel.reactnative.utils;

import android.app.Activity;
import android.util.Pair;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.RoomBean;

public class FamilyManager {

    private AbsFamilyService familyService;

    private FamilyManager() {
        familyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
    }

    public static FamilyManager getInstance() {
        return FamilyManager.Holder.INSTANCE;
    }

    /**
     * Both ids default to 0: with no service the result is (0, 0), and a device with no room in
     * the current family gives (homeId, 0). The activity is not read.
     */
    public Pair<Long, Long> getHomeIdAndRoomId(Activity activity, String pnDevId) {
        long homeId = 0L;
        long roomId = 0L;
        if (familyService != null) {
            homeId = familyService.getCurrentHomeId();

            RoomBean roomBean = familyService.getRoomBeanByDevIdFromCurrentFamily(pnDevId);
            if (roomBean != null) {
                roomId = roomBean.getRoomId();
            }
        }
        return new Pair<>(homeId, roomId);
    }

    /**
     * The instance is built when Holder is first loaded, on the first getInstance call.
     */
    static class Holder {
        static final FamilyManager INSTANCE = new FamilyManager();
    }

}
