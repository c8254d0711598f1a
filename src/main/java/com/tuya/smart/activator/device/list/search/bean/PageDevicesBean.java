package com.tuya.smart.activator.device.list.search.bean;

import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;

import java.util.List;

/**
 * One page of the device types found by keyword.
 */
public class PageDevicesBean {
    private int totalCount;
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
