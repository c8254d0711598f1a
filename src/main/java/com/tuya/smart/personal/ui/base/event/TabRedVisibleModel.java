package com.tuya.smart.personal.ui.base.event;

/** Event: whether the "Me" tab shows its red dot. */
public class TabRedVisibleModel {
    /**
     * Immutable; a new event is needed for each change of the dot.
     */
    private final boolean visible;

    public TabRedVisibleModel(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
