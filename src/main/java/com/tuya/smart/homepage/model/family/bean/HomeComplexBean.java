/*
 * Carries the composed outcome of the home queries as one immutable holder: the homes the user can
 * enter, the current home, which may be null, and extra info keyed by home id.
 */
package com.tuya.smart.homepage.model.family.bean;

import androidx.annotation.Nullable;

import com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;
import java.util.Map;

/** The user's homes, the current one and each home's extra info, as one result. */
public class HomeComplexBean {
    private final List<HomeBean> availableFamilies;
    @Nullable
    private final HomeBean currentFamily;
    private final Map<Long, FamilyExtraInfoBean> homeExtraInfoMap;

    /**
     * The three references are stored as given and handed back by the getters. Nothing is copied
     * or checked, so callers share the same list and map objects.
     */
    public HomeComplexBean(List<HomeBean> availableFamilies, @Nullable HomeBean currentFamily,
                           Map<Long, FamilyExtraInfoBean> homeExtraInfoMap) {
        this.availableFamilies = availableFamilies;
        this.currentFamily = currentFamily;
        this.homeExtraInfoMap = homeExtraInfoMap;
    }

    public List<HomeBean> getAvailableFamilies() { return availableFamilies; }

    @Nullable
    public HomeBean getCurrentFamily() { return currentFamily; }

    public Map<Long, FamilyExtraInfoBean> getHomeExtraInfoMap() { return homeExtraInfoMap; }
}
