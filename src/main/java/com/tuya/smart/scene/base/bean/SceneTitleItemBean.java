/*
 * Holds the text of one title row of the scene list; its only behaviour is the getter and setter.
 */
package com.tuya.smart.scene.base.bean;

/**
 * A title row of the scene list.
 */
public class SceneTitleItemBean implements ISceneUIItem {
    private String title;

    public SceneTitleItemBean() {
    }

    public SceneTitleItemBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
