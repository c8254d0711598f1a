/*
 * Event asking pages to close, built either with a type string such as CLOSE_ALL_PAGE or with a
 * list of actions. Whichever constructor is used leaves the other field null until its setter is
 * called.
 */
package com.tuya.smart.activator.ui.kit.eventbus.model;

import java.util.List;

public class ActivityCloseEventModel {
    public static final String CLOSE_ALL_PAGE = "close_all";

    private String type;
    private List<String> actionList;

    public ActivityCloseEventModel(List<String> actionList) {
        this.actionList = actionList;
    }

    public List<String> getActionList() {
        return actionList;
    }
    public String getType() {
        return type;
    }

    public void setActionList(List<String> actionList) {
        this.actionList = actionList;
    }
    public void setType(String type) {
        this.type = type;
    }
    public ActivityCloseEventModel(String type) {
        this.type = type;
    }
}
