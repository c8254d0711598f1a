/*
 * Builds a group panel's devInfo by starting from the device bundle of the parent class and adding
 * "groupId". When the group is cached, its name, icon and share flag replace the device values
 * stored under the same keys.
 */
package com.tuya.smart.panel.base.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.GroupBean;

/** Launch options of a group's panel (group id from the intent's "extra_panel_group_id"). */
public class TYRCTSmartGroupPanelPresenter extends TYRCTSmartPanelPresenter {

    public TYRCTSmartGroupPanelPresenter(Activity activity, String devId) {
        super(activity, devId);
    }

    @Override
    protected Bundle getDevInfo() {
        Bundle devInfo = super.getDevInfo();
        // A missing intent or extra gives -1, which is still stored and looked up.
        long groupId = mActivity.getIntent() != null
                ? mActivity.getIntent().getLongExtra(PanelMorePresenter.EXTRA_PANEL_GROUP_ID, -1L) : -1L;
        devInfo.putLong("groupId", groupId);
        GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (group != null) {
            // Overwrites the device name that super.getDevInfo put here.
            devInfo.putString("name", group.getName());
            devInfo.putString("icon", group.getIconUrl());
            devInfo.putBoolean("isShare", group.isShare());
        }
        return devInfo;
    }
}
