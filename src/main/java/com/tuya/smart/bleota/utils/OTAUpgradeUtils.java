package com.tuya.smart.bleota.utils;

import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;

import java.util.List;

/**
 * Reads the upgrade list: an entry with an upgrade ready (status 1) is forced when its upgrade
 * type is 2 and a reminder when it is 1.
 */
public class OTAUpgradeUtils {

    public static boolean isForceUpgrade(List<BLEUpgradeBean> beans) {
        return hasReadyUpgradeOfType(beans, 2);
    }

    public static boolean isRemindUpgrade(List<BLEUpgradeBean> beans) {
        return hasReadyUpgradeOfType(beans, 1);
    }

    private static boolean hasReadyUpgradeOfType(List<BLEUpgradeBean> beans, int upgradeType) {
        // A null list counts as no upgrade, so it is neither forced nor a reminder.
        if (beans == null) {
            return false;
        }
        // The first entry that is ready and of the wanted type decides, so list order does not
        // matter.
        for (BLEUpgradeBean bean : beans) {
            if (bean.getUpgradeStatus() == 1 && bean.getUpgradeType() == upgradeType) {
                return true;
            }
        }
        return false;
    }
}
