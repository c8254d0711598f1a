package com.tuya.smart.activator.guide.api.bean;

import java.io.Serializable;

/**
 * A first-level device category (left column of the category list), keyed by its level1Code.
 */
public class CategoryLevelOneBean implements Serializable {
    /**
     * The key that INDeviceTypeModel's level-2 cache and request methods take as level1Code.
     */
    private String level1Code;
    private String name;

    public String getLevel1Code() {
        return level1Code;
    }

    public void setLevel1Code(String level1Code) {
        this.level1Code = level1Code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
