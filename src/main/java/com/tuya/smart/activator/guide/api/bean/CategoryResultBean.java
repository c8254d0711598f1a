package com.tuya.smart.activator.guide.api.bean;

import java.util.List;

/**
 * The default category data: the first-level list, the second-level list of its first entry and
 * the gateways (Wi-Fi and wired) offered by default.
 */
public class CategoryResultBean {
    private List<CategoryLevelOneBean> level1List;
    /**
     * Belongs only to the first level1List entry. The second levels of other entries come through
     * the level-2 cache or request methods by level1Code.
     */
    private List<CategoryLevelTwoBean> defaultLevel2List;
    /**
     * Gateways are full third-level beans, so each carries its own pairing modes and display like
     * any product.
     */
    private List<CategoryLevelThirdBean> defaultWglist;

    public List<CategoryLevelOneBean> getLevel1List() {
        return level1List;
    }

    public void setLevel1List(List<CategoryLevelOneBean> level1List) {
        this.level1List = level1List;
    }

    public List<CategoryLevelTwoBean> getDefaultLevel2List() {
        return defaultLevel2List;
    }

    public void setDefaultLevel2List(List<CategoryLevelTwoBean> defaultLevel2List) {
        this.defaultLevel2List = defaultLevel2List;
    }

    public List<CategoryLevelThirdBean> getDefaultWglist() {
        return defaultWglist;
    }

    public void setDefaultWglist(List<CategoryLevelThirdBean> defaultWglist) {
        this.defaultWglist = defaultWglist;
    }
}
