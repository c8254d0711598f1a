package com.tuya.smart.scene.base.event.model;

/**
 * Asks the scene list to rebind the row at one adapter position.
 */
public class SceneUIListRefreshEventModel {
    /**
     * An adapter position, so it holds only while the list stays unchanged.
     */
    private final int position;

    public SceneUIListRefreshEventModel(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
