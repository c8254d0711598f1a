/*
 * Contract for the device-offline reminder: query support, query whether it is on, and switch it.
 * Each operation has its own callback type.
 */
package com.tuya.smart.panel.usecase.panelmore.interactor;

import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;

/** The device-offline reminder: whether a device offers it, its state, and switching it. */
public interface OffLineInteractor {

    interface IsSupportOffLineCallback {
        void isSupportOffLine(boolean support);
    }

    interface OffLineStatusCallback {
        void offLineStatus(boolean isOpen);
    }

    interface UpdateOfflineStatusListener {
        /**
         * Receives a boolean instead of an error. OffLineInteractorImpl passes the state as it was
         * before the attempt.
         */
        void onUpdateFailure(boolean status);

        /**
         * Gets the cloud's reply bean holding the stored state.
         */
        void onUpdateSuccess(UpdateOffLineBean updateOffLineBean);
    }

    void getIsSupportOffLine(String devId, IsSupportOffLineCallback callback);

    void getOffLineStatus(String devId, OffLineStatusCallback callback);

    void updateOfflineStatus(String devId, boolean isWarn, UpdateOfflineStatusListener listener);
}
