// Stand-in for the smart-home SDK's extended family observer (commonbiz): home renamed, removed, list changed, none left.
package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

public interface OnFamilyChangeExObserver extends OnFamilyChangeObserver {
    void onCurrentFamilyNameChanged(String name);

    void onCurrentFamilyRemoved(long familyId, String familyName, boolean isCurrentFamily);

    void onNotifyAvailableFamiliesChanged(List<HomeBean> homeBeanList, HomeBean currentFamily);

    void onNotifyNoneFamily();
}
