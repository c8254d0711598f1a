package com.tuya.smart.scene.base.event.model;

/**
 * Asks the scene lists to reload the recommendations; CREATE when a recommended scene was just
 * created from.
 */
public class SceneRecommendRefreshModel {

    public enum RefreshType {
        CREATE, DELETE, UPDATE
    }

    /**
     * Fixed at construction; the receiver reads it to decide how to reload.
     */
    private final RefreshType refreshType;

    public SceneRecommendRefreshModel(RefreshType refreshType) {
        this.refreshType = refreshType;
    }

    public RefreshType getRefreshType() {
        return refreshType;
    }
}
