package com.tuya.smart.activator.guide.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A second-level device category: a titled group of the third-level products of one first-level
 * category.
 */
public class CategoryLevelTwoBean implements Serializable {
    private String name;
    /**
     * The third-level products of this group; null until set, so check before iterating.
     */
    private List<CategoryLevelThirdBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CategoryLevelThirdBean> getList() {
        return list;
    }

    public void setList(List<CategoryLevelThirdBean> list) {
        this.list = list;
    }
}
