/*
 * Forwards the three data-mapping callbacks (before mapping, per item during mapping, after
 * mapping) to an optional operation bridge and does nothing while no bridge is set; subclasses and
 * callers attach the bridge through the setter.
 */
package com.tuya.smart.homepage.model.manager;

import androidx.annotation.Nullable;

public abstract class AbsOnDataMapperListener<T> implements AbsHomeDataManager.OnDataMapperListener<T> {

    @Nullable
    private AbsHomeDataManager.IOperationBridge<T> mOperationBridge;

    @Nullable
    public AbsHomeDataManager.IOperationBridge<T> getOperationBridge() {
        return mOperationBridge;
    }

    @Override
    public void onBeforeDataMap() {
        if (null != mOperationBridge) {
            mOperationBridge.operationOnBeforeDataMap();
        }
    }

    @Override
    public void onDataMapped() {
        if (null != mOperationBridge) {
            mOperationBridge.operationOnDataMapped();
        }
    }

    @Override
    public void onDataMapping(AbsHomeDataManager<T> manager, T data) {
        if (null != mOperationBridge) {
            mOperationBridge.operationOnDataMapping(manager, data);
        }
    }

    /**
     * Replaces any earlier bridge, and passing null turns every callback back into a no-op; the
     * null checks in the callbacks make this safe at any time.
     */
    public void setOperationBridge(AbsHomeDataManager.IOperationBridge<T> operationBridge) {
        this.mOperationBridge = operationBridge;
    }

}
