/*
 * Supplies the top bar for a single-device panel: the title is the cached device name, and the
 * menu type is 4 when shared, else 2 or 1 depending on group support. Virtual devices get a toast
 * instead of the more-menu route.
 */
package com.tuya.smart.rnplugin.tyrcttopbar.topbar;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.rnplugin.tyrcttopbar.config.PanelConfig;
import com.tuya.smart.rnplugin.tyrcttopbar.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.ToastUtil;

public class SmartPanelTopMenuKit extends BaseTopMenuKit {
    SmartPanelTopMenuKit(PanelConfig config) {
        super(config);
    }

    @Override
    public int getMenuType() {
        if (mConfig.isShareData()) {
            // shared device
            return 4;
        }
        // 2: device supporting groups, 1: normal device
        return isSupportGroup() ? 2 : 1;
    }

    @Override
    public String getTitle() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mConfig.getDeviceID());
        if (null == deviceBean) {
            return "";
        }
        return deviceBean.getName();
    }

    @Override
    public void gotoMoreActivity(Activity activity) {
        // Virtual devices never reach the panelAction route; they only see the unsupported-feature
        // toast.
        if(!mConfig.isVDevice()){
            Bundle bundle = new Bundle();
            bundle.putString("action", "gotoPanelMore");
            bundle.putInt("extra_panel_more_type", getMenuType());
            bundle.putString("extra_panel_dev_id", mConfig.getDeviceID());
            bundle.putString("extra_panel_name", getTitle());
            // -1 stands for no group here, where the group kit sends the configured group ID.
            bundle.putLong("extra_panel_group_id", -1L);
            UrlRouter.execute(UrlRouter.makeBuilder(activity,"panelAction",bundle));
        }else{
            ToastUtil.showToast(activity, R.string.taste_device_support);
        }

    }

    /**
     * Returns false when the device is missing from the local cache, so an unshared uncached
     * device gets menu type 1.
     */
    boolean isSupportGroup() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mConfig.getDeviceID());
        return deviceBean!=null&&deviceBean.isSupportGroup();
    }

}
