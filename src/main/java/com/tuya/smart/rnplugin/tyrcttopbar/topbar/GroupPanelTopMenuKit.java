/*
 * Supplies the top bar for a group panel: the menu type depends on whether the config marks the
 * data as shared, and the title is the group's name looked up by group ID. The more-menu action
 * packs the type, device ID, title and group ID into a bundle and routes it to the panelAction
 * target.
 */
package com.tuya.smart.rnplugin.tyrcttopbar.topbar;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.rnplugin.tyrcttopbar.config.PanelConfig;
import com.tuya.smart.sdk.bean.GroupBean;

public class GroupPanelTopMenuKit extends BaseTopMenuKit {
    GroupPanelTopMenuKit(PanelConfig config) {
        super(config);
    }

    @Override
    public int getMenuType() {
        // 5: shared group, 3: normal group
        return mConfig.isShareData() ? 5 : 3;
    }

    @Override
    public String getTitle() {
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mConfig.getGroupID());
        if (null == groupBean) {
            return "";
        }
        return groupBean.getName();
    }

    @Override
    public void gotoMoreActivity(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "gotoPanelMore");
        bundle.putInt("extra_panel_more_type", getMenuType());
        bundle.putString("extra_panel_dev_id", mConfig.getDeviceID());
        // getTitle returns an empty string when the group is not cached, so this extra can be
        // empty but never null from that path.
        bundle.putString("extra_panel_name", getTitle());
        bundle.putLong("extra_panel_group_id", mConfig.getGroupID());
        UrlRouter.execute(UrlRouter.makeBuilder(activity,"panelAction",bundle));
    }

}
