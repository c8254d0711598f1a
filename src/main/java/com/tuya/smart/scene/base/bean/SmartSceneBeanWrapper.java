package com.tuya.smart.scene.base.bean;

/**
 * A scene list row: the scene (or title) and the kind of row the adapter shows for it.
 */
public class SmartSceneBeanWrapper {
    private final ISceneUIItem item;
    /**
     * The adapter's view type for this row, fixed at construction like the item.
     */
    private final int type;

    public SmartSceneBeanWrapper(ISceneUIItem item, int type) {
        this.item = item;
        this.type = type;
    }

    public ISceneUIItem getItem() {
        return item;
    }

    public int getType() {
        return type;
    }
}
