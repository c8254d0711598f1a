/*
 * Forwards the offline-reminder state to a wrapped callback. When that callback is null, the state
 * is dropped.
 */
package com.tuya.smart.panel.usecase.panelmore.model;

import com.tuya.smart.panel.usecase.panelmore.interactor.OffLineInteractor;

/** Passes the offline-reminder state on to the wrapped callback (null-safe). */
public class OffLineStatusCallbackAdapter implements OffLineInteractor.OffLineStatusCallback {
    private final OffLineInteractor.OffLineStatusCallback mCallback;

    public OffLineStatusCallbackAdapter(OffLineInteractor.OffLineStatusCallback callback) {
        mCallback = callback;
    }

    @Override
    public void offLineStatus(boolean isOpen) {
        // Lets callers pass no callback without checks of their own.
        if (mCallback != null) {
            mCallback.offLineStatus(isOpen);
        }
    }
}
