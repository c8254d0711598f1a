// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
// Opens a device's control panel; a panel module registers an implementation.
package com.tuya.smart.panelcaller.api;

import android.app.Activity;

import com.tuya.smart.api.service.MicroService;

public abstract class AbsPanelCallerService extends MicroService {
    public abstract void goPanelWithCheckAndTip(Activity activity, String devId);

    // Home-page entries: open a device/group panel, a universal (product) panel, and the click checks
    // run before a panel opens. The stand-in opens device panels through goPanelWithCheckAndTip.
    private final java.util.List<com.tuya.smart.panelcaller.check.BaseClickDeal> firstClickDeals = new java.util.ArrayList<>();

    public void goPanelWithCheckAndTip(Activity activity, String devId, android.os.Bundle extras) {
        goPanelWithCheckAndTip(activity, devId);
    }

    public void goPanel(Activity activity, com.tuya.smart.sdk.bean.DeviceBean deviceBean) {
        for (com.tuya.smart.panelcaller.check.BaseClickDeal deal : firstClickDeals) {
            if (deal.deal(activity, deviceBean)) {
                return;
            }
        }
        goPanelWithCheckAndTip(activity, deviceBean.getDevId());
    }

    public void goPanel(Activity activity, com.tuya.smart.sdk.bean.GroupBean groupBean, boolean isAdmin) {
    }

    public void goUniversalPanel(android.content.Context context, com.tuya.smart.sdk.bean.ProductBean.UiInfo uiInfo,
                                 String productId, long i18nTime, android.os.Bundle extras, String tag) {
    }

    public void insertFirstClickDeal(boolean first, com.tuya.smart.panelcaller.check.BaseClickDeal deal) {
        if (first) {
            firstClickDeals.add(0, deal);
        } else {
            firstClickDeals.add(deal);
        }
    }

    public void cancel() {
    }

    public void onDestroy() {
        firstClickDeals.clear();
    }
}
