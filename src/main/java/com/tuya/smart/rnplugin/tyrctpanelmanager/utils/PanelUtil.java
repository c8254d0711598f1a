package com.tuya.smart.rnplugin.tyrctpanelmanager.utils;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.rnplugin.tyrctpanelmanager.R;
import com.tuya.smart.utils.ToastUtil;

/**
 * Panel helpers: the current home, a device's room, and the panel "more" page.
 */
public class PanelUtil {

    /**
     * The current home from the family service; 0 when no family service is registered.
     */
    public static long getHomeId(Activity activity) {
        AbsFamilyService familyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        return familyService == null ? 0 : familyService.getCurrentHomeId();
    }

    /**
     * The room the device is in; 0 when it is in no room.
     */
    public static long getRoomId(String devId) {
        RoomBean roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devId);
        return roomBean == null ? 0 : roomBean.getRoomId();
    }

    /**
     * Opens the panel "more" page through the panelAction route, as the top bar menu does; a taste
     * (virtual) device gets a toast instead. groupId is -1 for a single device.
     */
    public static void gotoMoreActivity(Activity activity, boolean isTasteDevice, int menuType, String devId, String title, long groupId) {
        if (isTasteDevice) {
            // Returns before the bundle is built, so no route opens.
            ToastUtil.showToast(activity, R.string.taste_device_support);
            return;
        }
        // These keys and the action name must match what the panelAction route reads.
        Bundle bundle = new Bundle();
        bundle.putString("action", "gotoPanelMore");
        bundle.putInt("extra_panel_more_type", menuType);
        bundle.putString("extra_panel_dev_id", devId);
        bundle.putString("extra_panel_name", title);
        bundle.putLong("extra_panel_group_id", groupId);
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "panelAction", bundle));
    }
}
