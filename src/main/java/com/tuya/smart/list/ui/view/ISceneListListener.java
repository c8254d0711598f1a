package com.tuya.smart.list.ui.view;

import com.tuya.smart.scene.base.bean.SmartSceneBeanWrapper;

import java.util.List;

/** The owner of a SceneListController: told when the list moved to its top and when all sources loaded. */
public interface ISceneListListener {
    void onSceneDataLoadSuccess();

    /**
     * Each row's type tells scenes, section titles and section rows apart.
     */
    void onDataLoaded(List<SmartSceneBeanWrapper> smartSceneBeanWrappers);
}
