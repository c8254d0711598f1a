package com.tuya.smart.list.ui.listener;

/** Told when a scene list has finished loading all its sources. */
public interface OnSceneDataLoadedObserver {
    /**
     * Runs on whatever thread calls AbsSceneListUiService.notifySceneDataLoaded.
     */
    void onDataLoaded();
}
