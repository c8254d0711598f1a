package com.tuya.smart.list.ui.listener;

import com.tuya.smart.scene.base.bean.SmartSceneBeanWrapper;

import java.util.List;

/** The scene list as its presenter drives it. */
public interface ISceneListView {
    void loadStart();

    void loadFinish();

    /**
     * Called on the main thread. DisposeSceneBeanWrapper sets isMoveToTop only for updates of the
     * home's scenes.
     */
    void refreshData(List<SmartSceneBeanWrapper> smartSceneBeanWrappers, boolean isMoveToTop);

    void setFirstRecommand(boolean isFirst);
}
