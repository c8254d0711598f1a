package com.tuya.smart.jsbridge.runtime;

import android.util.SparseArray;

/**
 * The container's components by id; an action for a component that is not there is dropped.
 */
public class ComponentManager {

    private final SparseArray<HybridComponent> mComponents = new SparseArray<>();

    public void registerComponent(int componentId, HybridComponent component) {
        // put replaces any component already held under the same id.
        mComponents.put(componentId, component);
    }

    public void unregisterComponent(int componentId) {
        mComponents.remove(componentId);
    }

    public void doAction(int componentId, int actionId, Object params) {
        // An unknown or removed id makes this a no-op.
        HybridComponent component = mComponents.get(componentId);
        if (component != null) {
            component.doAction(actionId, params);
        }
    }
}
