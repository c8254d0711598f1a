package com.tuya.smart.activator.guide.api.bean;

import java.util.List;

/**
 * One page of a device search by keyword: the products found and the total count.
 */
public class TyPageSearchBean {
    /**
     * Matches over all pages, not the size of datas; 0 until set.
     */
    private int totalCount;
    /**
     * Only this page's products; null until set.
     */
    private List<CategoryLevelThirdBean> datas;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<CategoryLevelThirdBean> getDatas() {
        return datas;
    }

    public void setDatas(List<CategoryLevelThirdBean> datas) {
        this.datas = datas;
    }
}
