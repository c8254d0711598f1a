/*
 * Caches a home's manual scenes and automations, plus the scene being edited, in one lazily
 * created singleton. The list accessors are synchronized and copy in both directions. Callers
 * therefore never see a half-replaced list, and they cannot change the stored list through a list
 * they were given. The edit slot is a plain field with no locking.
 */
package com.tuya.smart.scene.base.manager;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the scene lists of the current home as last loaded (manual scenes and automations) and
 * the scene being edited.
 */
public class SceneDataModelManager {

    private static volatile SceneDataModelManager sInstance;

    private final List<SmartSceneBean> manualSceneBeans = new ArrayList<>();
    private final List<SmartSceneBean> smartSceneBeans = new ArrayList<>();
    private SmartSceneBean curEditSmartSceneBean;

    public static SceneDataModelManager getInstance() {
        if (sInstance == null) {
            synchronized (SceneDataModelManager.class) {
                if (sInstance == null) {
                    sInstance = new SceneDataModelManager();
                }
            }
        }
        return sInstance;
    }

    /** A copy of the manual scenes, in list order. */
    public synchronized List<SmartSceneBean> getManualSceneBeans() {
        return new ArrayList<>(manualSceneBeans);
    }

    public synchronized void setManualSceneBeans(List<SmartSceneBean> beans) {
        // Clearing first means a null argument empties the list instead of leaving stale scenes.
        manualSceneBeans.clear();
        if (beans != null) {
            manualSceneBeans.addAll(beans);
        }
    }

    /**
     * The copy is shallow, so it holds the same scene objects, and edits to a scene show through.
     */
    public synchronized List<SmartSceneBean> getSmartSceneBeans() {
        return new ArrayList<>(smartSceneBeans);
    }

    public synchronized void setSmartSceneBeans(List<SmartSceneBean> beans) {
        smartSceneBeans.clear();
        if (beans != null) {
            smartSceneBeans.addAll(beans);
        }
    }

    public SmartSceneBean getCurEditSmartSceneBean() {
        return curEditSmartSceneBean;
    }

    public void setCurEditSmartSceneBean(SmartSceneBean bean) {
        this.curEditSmartSceneBean = bean;
    }
}
