package com.tuya.smart.activator.guide.api.bean;

import java.util.List;

/**
 * The pairing guide of one type: its lead entries (empty when there is nothing to show).
 */
public class TyGuideInfoBean {
    /**
     * Starts null and stays null unless set, so readers check for null as well as for an empty
     * list.
     */
    private List<CategoryLevelThirdBean> activatorLeadList;

    public List<CategoryLevelThirdBean> getActivatorLeadList() {
        return activatorLeadList;
    }

    public void setActivatorLeadList(List<CategoryLevelThirdBean> activatorLeadList) {
        this.activatorLeadList = activatorLeadList;
    }
}
