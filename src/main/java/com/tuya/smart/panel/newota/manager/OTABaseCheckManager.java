/*
 * Static helper that cannot be instantiated. check creates a short-lived OTA instance for the
 * device, fetches its upgrade offers and destroys the instance. It then hands the caller's
 * callback the list and the status that statusOf derives from it.
 */
package com.tuya.smart.panel.newota.manager;

import android.content.Context;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.ITuyaOta;

import java.util.List;

/** Asks the cloud for a device's firmware offers and says whether one is new or being installed. */
public final class OTABaseCheckManager {

    public enum CheckStatusEnum {
        /** upgradeStatus 1 on some offer: a newer firmware can be installed. */
        HAS_UPGRADE,
        /** upgradeStatus 2 on some offer: an upgrade is running. */
        UPGRADING,
        NO_UPGRADE
    }

    public interface ICheckResult {
        void onSuccess(List<UpgradeInfoBean> upgradeList, CheckStatusEnum status);

        void onError(String code, String error);
    }

    private OTABaseCheckManager() {
    }

    /**
     * Scans offers in order: the first upgradeStatus 2 returns UPGRADING at once; otherwise any 1
     * yields HAS_UPGRADE. For example, statuses [1, 0, 2] give UPGRADING, [0, 1] give HAS_UPGRADE,
     * and null or empty give NO_UPGRADE.
     */
    public static CheckStatusEnum statusOf(List<UpgradeInfoBean> upgradeList) {
        CheckStatusEnum status = CheckStatusEnum.NO_UPGRADE;
        if (upgradeList != null) {
            for (UpgradeInfoBean bean : upgradeList) {
                if (bean.getUpgradeStatus() == 2) {
                    return CheckStatusEnum.UPGRADING;
                }
                if (bean.getUpgradeStatus() == 1) {
                    status = CheckStatusEnum.HAS_UPGRADE;
                }
            }
        }
        return status;
    }

    public static void check(Context context, String devId, final ICheckResult result) {
        final ITuyaOta ota = TuyaHomeSdk.newOTAInstance(devId);
        ota.getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans) {
                // The instance is destroyed before the callback runs, on success and failure
                // alike, so it does not outlive this one query.
                ota.onDestroy();
                // A null result is allowed; the answer is then dropped.
                if (result != null) {
                    result.onSuccess(upgradeInfoBeans, statusOf(upgradeInfoBeans));
                }
            }

            @Override
            public void onFailure(String code, String error) {
                ota.onDestroy();
                if (result != null) {
                    result.onError(code, error);
                }
            }
        });
    }
}
