/*
 * Entry of the category grid that is either a title row or a category cell, as chosen by viewType.
 */
package com.tuya.smart.activator.ui.kit.bean;

import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;

/**
 * One cell of the category grid: a title row (viewType 0) or a third-level category.
 */
public class GrideData {
    /**
     * 0 marks a title row, which uses title; no other value is interpreted in this class.
     */
    private int viewType;
    private String title;
    private CategoryLevelThirdBean categoryLevelThirdBean;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CategoryLevelThirdBean getCategoryLevelThirdBean() {
        return categoryLevelThirdBean;
    }

    public void setCategoryLevelThirdBean(CategoryLevelThirdBean categoryLevelThirdBean) {
        this.categoryLevelThirdBean = categoryLevelThirdBean;
    }
}
