package com.tuya.smart.list.ui.api;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.list.ui.listener.OnSceneDataLoadedObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The scene list module's service: other screens register here to hear when its scene data has
 * loaded.
 */
public abstract class AbsSceneListUiService extends MicroService {

    /**
     * CopyOnWriteArrayList lets an observer unregister, or register another, from inside
     * onDataLoaded without breaking the loop in notifySceneDataLoaded.
     */
    private final List<OnSceneDataLoadedObserver> mObservers = new CopyOnWriteArrayList<>();

    public void registerSceneDataLoadedObserver(OnSceneDataLoadedObserver observer) {
        // Null and repeated registrations are ignored, so each observer is told once per
        // notification.
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void unRegisterSceneDataLoadedObserver(OnSceneDataLoadedObserver observer) {
        mObservers.remove(observer);
    }

    /** Tells every registered observer that the scene data has loaded. */
    public void notifySceneDataLoaded() {
        for (OnSceneDataLoadedObserver observer : mObservers) {
            observer.onDataLoaded();
        }
    }
}
