package com.tuya.smart.scene.ui.widget.adapter;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

/**
 * One card of the home page scene strip: a recommended scene, or up to two pinned manual scenes.
 */
public class HomeRecommendBean {
    public static final int TYPE_MANUAL = 0;
    public static final int TYPE_RECOMMEND = 1;

    /**
     * One scene for TYPE_RECOMMEND, one or two for TYPE_MANUAL; the adapter shows each as a row.
     */
    private List<SmartSceneBean> sceneBeans;
    /**
     * Defaults to 0, which is TYPE_MANUAL, until set.
     */
    private int smartType;

    public List<SmartSceneBean> getSceneBeans() {
        return sceneBeans;
    }

    public void setSceneBeans(List<SmartSceneBean> sceneBeans) {
        this.sceneBeans = sceneBeans;
    }

    public int getSmartType() {
        return smartType;
    }

    public void setSmartType(int smartType) {
        this.smartType = smartType;
    }
}
