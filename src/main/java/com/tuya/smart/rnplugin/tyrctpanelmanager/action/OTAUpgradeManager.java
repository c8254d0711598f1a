package com.tuya.smart.rnplugin.tyrctpanelmanager.action;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.bleota.activity.BLEOTAActivity;
import com.tuya.smart.panel.newota.activity.OTAUpdateActivity;
import com.tuya.smart.panel.newota.manager.OTABaseCheckManager;

import java.util.List;

/**
 * Checks a device's firmware when its panel opens. When an upgrade is found, the OTA screen opens
 * (BLEOTAActivity for a BLE device). A shared device is not checked: only its owner may upgrade
 * it. A result that arrives after onPause or onDestroy is dropped.
 */
public class OTAUpgradeManager {

    /**
     * Cleared by onPause and onDestroy and read when the result arrives, so no screen opens over a
     * paused or finished panel. Only a new upgrade call sets it again.
     */
    private boolean mActive;

    public void upgrade(final Activity activity, final String devId, final boolean isBle, boolean isShare) {
        // A null activity means nothing is checked.
        if (isShare || activity == null) {
            return;
        }
        // Set before the check starts, so a fast result is not dropped.
        mActive = true;
        OTABaseCheckManager.check(activity, devId, new OTABaseCheckManager.ICheckResult() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeList, OTABaseCheckManager.CheckStatusEnum status) {
                if (!mActive || !hasUpgrade(upgradeList)) {
                    return;
                }
                if (isBle) {
                    Intent intent = new Intent(activity, BLEOTAActivity.class);
                    intent.putExtra("devId", devId);
                    activity.startActivity(intent);
                } else {
                    OTAUpdateActivity.gotoOTAActivity(activity, devId, false);
                }
            }

            // A failed check opens nothing.
            @Override
            public void onError(String code, String error) {
            }
        });
    }

    /** upgradeStatus 1 means a newer firmware is ready to install. */
    private static boolean hasUpgrade(List<UpgradeInfoBean> upgradeList) {
        if (upgradeList == null) {
            return false;
        }
        for (UpgradeInfoBean bean : upgradeList) {
            if (bean.getUpgradeStatus() == 1) {
                return true;
            }
        }
        return false;
    }

    public void onPause() {
        mActive = false;
    }

    public void onDestroy() {
        mActive = false;
    }
}
