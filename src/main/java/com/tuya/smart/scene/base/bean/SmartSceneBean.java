package com.tuya.smart.scene.base.bean;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;

/**
 * A scene as the scene UI shows it: the SDK's scene plus its cover colour, whether it is pinned
 * to the home page (top) and whether it is a recommendation. A scene without conditions is a
 * manual ("tap-to-run") scene; one with conditions is an automation (smart scene).
 */
public class SmartSceneBean extends SceneBean implements ISceneUIItem {

    private String coverColor;
    private boolean top;
    private boolean recommended;

    public SmartSceneBean() {
    }

    /**
     * Copies the SDK fields one by one. top and recommended start false, so a copy is never a
     * recommendation.
     */
    public SmartSceneBean(SceneBean sceneBean) {
        setId(sceneBean.getId());
        setName(sceneBean.getName());
        setDisplayColor(sceneBean.getDisplayColor());
        setCoverIcon(sceneBean.getCoverIcon());
        setBackground(sceneBean.getBackground());
        setEnabled(sceneBean.isEnabled());
        setPanelType(sceneBean.getPanelType());
        setConditions(sceneBean.getConditions());
        setActions(sceneBean.getActions());
        // The cover colour starts as the display colour; setCoverColor can change it afterwards.
        this.coverColor = sceneBean.getDisplayColor();
    }

    public boolean isManual() {
        // Null and empty conditions both make a manual scene.
        return getConditions() == null || getConditions().isEmpty();
    }

    public boolean isSmartScene() {
        return !isManual();
    }

    public String getCoverColor() {
        return coverColor;
    }

    public void setCoverColor(String coverColor) {
        this.coverColor = coverColor;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }
}
